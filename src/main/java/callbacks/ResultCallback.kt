/*
 * Answers a channel from a Graph request. An error response gives FAILED with the error's message;
 * otherwise the reply is the JSON object as text.
 */
package callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * Replies a Graph response: its error, or the JSON text.
 */
class ResultCallback(val result: MethodChannel.Result, val kind: Int) : GraphRequest.GraphJSONObjectCallback {
    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
        val error = response?.error
        // A null obj is sent as the text "null", through Kotlin's toString on a nullable value.
        if (error != null) result.error("FAILED", error.errorMessage, null) else result.success(obj.toString())
    }
}
