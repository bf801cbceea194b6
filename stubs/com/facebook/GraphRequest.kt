// Stand-in for the Facebook SDK's Graph request: /me is answered from the token itself, with no
// server behind it.
package com.facebook

import android.os.Bundle
import org.json.JSONObject

class GraphRequest private constructor(private val token: AccessToken?, private val callback: GraphJSONObjectCallback) {
    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    var parameters = Bundle()

    /** Answers at once: the asked fields the token knows, or an error without a live token. */
    fun executeAsync() {
        // Replies synchronously here; the SDK calls the Graph server asynchronously.
        if (token == null || token.isExpired) {
            callback.onCompleted(null, GraphResponse(FacebookRequestError("An active access token must be used")))
            return
        }
        val fields = parameters.getString("fields")?.split(",")?.map { it.trim() } ?: listOf("id")
        val obj = JSONObject()
        // Only id is filled; the SDK returns every asked field.
        if ("id" in fields) obj.put("id", token.userId)
        callback.onCompleted(obj, GraphResponse(null))
    }

    companion object {
        @JvmStatic
        fun newMeRequest(token: AccessToken?, callback: GraphJSONObjectCallback) = GraphRequest(token, callback)
    }
}
