/*
 * Turns a Facebook token into the map a channel reply carries; a null token gives an empty map.
 */
package app.facebookauth

import com.facebook.AccessToken

/**
 * The token as the map the channel carries.
 */
class AccessTokenData(token: AccessToken?) : HashMap<String, Any?>() {
    init {
        if (token != null) {
            put("token", token.token)
            put("userId", token.userId)
            // Expiry goes as epoch milliseconds, read from the Date.
            put("expires", token.expires.time)
            put("grantedPermissions", ArrayList(token.permissions))
            put("declinedPermissions", ArrayList(token.declinedPermissions))
        }
    }
}
