/*
 * Connects one Facebook login to one channel reply. Activity results are passed to the login
 * manager, and its success, cancel or error callback answers the stored result. Set result before
 * the outcome arrives, or the outcome is dropped unanswered.
 */
package app.facebookauth

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * The reply of the login that waits: activity results go to the login manager, whose outcome
 * completes and clears [result].
 */
class PendingLoginResult(private val loginManager: LoginManager) :
    PluginRegistry.ActivityResultListener, FacebookCallback<LoginResult> {

    /**
     * Set for each login; it is cleared on the first outcome, so a later callback replies nothing.
     */
    var result: MethodChannel.Result? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(requestCode, resultCode, data)

    override fun onSuccess(result: LoginResult) = finish { it.success(AccessTokenData(result.accessToken)) }

    override fun onCancel() = finish { it.error("CANCELLED", "User has cancelled login with facebook", null) }

    override fun onError(error: FacebookException) = finish { it.error("FAILED", error.message, null) }

    /**
     * Clears result before replying, so each stored reply is answered at most once, even if
     * another callback follows; with no result, the outcome is dropped.
     */
    private fun finish(reply: (MethodChannel.Result) -> Unit) {
        val pending = result
        result = null
        pending?.let(reply)
    }
}
