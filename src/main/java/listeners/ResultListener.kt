/*
 * Answers a login-status check. A token gives its map; a failure or an error gives FAILED.
 */
package listeners

import app.facebookauth.AccessTokenData
import com.facebook.AccessToken
import com.facebook.LoginStatusCallback
import io.flutter.plugin.common.MethodChannel

/**
 * Replies the login status: the token's data, or an error.
 */
class ResultListener(val result: MethodChannel.Result, val kind: Int) : LoginStatusCallback {
    override fun onCompleted(accessToken: AccessToken) = result.success(AccessTokenData(accessToken))

    /**
     * No token came back, so a fixed message is sent.
     */
    override fun onFailure() = result.error("FAILED", "No access token", null)

    override fun onError(exception: Exception) = result.error("FAILED", exception.message, null)
}
