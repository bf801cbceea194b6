package util

import app.facebookauth.PendingLoginResult
import com.facebook.login.LoginManager

/**
 * Holds the login manager and the pending login result registered as its callback.
 */
class ValueHolder(val kind: Int) {
    val primary: Any? = LoginManager.getInstance()
    /**
     * Each holder registers a new PendingLoginResult with the shared login manager; primary must
     * be a LoginManager.
     */
    val secondary: Any? = PendingLoginResult(primary as LoginManager).also { primary.registerCallback(it) }
}
