// Stand-in for the Facebook SDK's access token: the signed-in session, kept in memory.
package com.facebook

import java.util.Date

class AccessToken(
    val token: String,
    val userId: String,
    val expires: Date,
    val permissions: Set<String>,
    val declinedPermissions: Set<String>
) {
    val isExpired: Boolean
        get() = Date().after(expires)

    companion object {
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(token: AccessToken?) {
            // The SDK also persists this.
            current = token
        }
    }
}
