// Stand-in for the Facebook SDK's login manager: logIn starts the login screen for result, and
// the screen's result, handed back through onActivityResult, ends the login.
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import java.util.Date

/**
 * Starts the login screen for result and makes its reply the current token, but unlike the SDK,
 * registerCallback here takes no CallbackManager and results arrive only through onActivityResult.
 */
class LoginManager private constructor() {
    private var behavior = LoginBehavior.NATIVE_WITH_FALLBACK
    private var callback: FacebookCallback<LoginResult>? = null

    fun setLoginBehavior(loginBehavior: LoginBehavior): LoginManager {
        behavior = loginBehavior
        return this
    }

    fun registerCallback(callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logIn(activity: Activity, permissions: Collection<String>?) {
        val intent = Intent(LOGIN_ACTION)
            .putExtra("login_behavior", behavior.name)
            .putStringArrayListExtra("permissions", ArrayList(permissions ?: emptyList()))
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * The login screen's result: RESULT_OK with an access_token extra is a success whose token
     * becomes current, RESULT_OK without one an error, anything else a cancel.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val callback = callback ?: return true
        val token = data?.getStringExtra("access_token")
        when {
            resultCode != Activity.RESULT_OK -> callback.onCancel()
            token == null -> callback.onError(FacebookException(data?.getStringExtra("error") ?: "Login failed"))
            else -> {
                val accessToken = AccessToken(
                    token,
                    data.getStringExtra("user_id") ?: "",
                    Date(System.currentTimeMillis() + data.getLongExtra("expires_in", 3600) * 1000),
                    data.getStringArrayListExtra("granted_permissions").orEmpty().toSet(),
                    data.getStringArrayListExtra("declined_permissions").orEmpty().toSet()
                )
                AccessToken.setCurrentAccessToken(accessToken)
                callback.onSuccess(LoginResult(accessToken))
            }
        }
        return true
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    /**
     * Reports only the in-memory current token, whereas the SDK asks the installed Facebook app
     * for an existing login.
     */
    fun retrieveLoginStatus(context: Context, callback: LoginStatusCallback) {
        val token = AccessToken.getCurrentAccessToken()
        if (token != null && !token.isExpired) callback.onCompleted(token) else callback.onFailure()
    }

    companion object {
        const val LOGIN_ACTION = "com.facebook.LOGIN"
        const val REQUEST_CODE = 64206

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
