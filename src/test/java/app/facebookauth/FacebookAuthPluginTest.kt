/*
 * Drives FacebookAuthPlugin through an in-process Flutter messenger and a Robolectric activity,
 * playing the part of the Dart side and the engine. Each test starts attached to both, with no
 * current access token. A call is encoded as a [method, arguments] list on the plugin's channel,
 * and each decoded reply is collected in a list. A login stays pending until the login screen's
 * result is delivered through the activity binding with LoginManager's request code. Successes
 * come back as a one-element list holding the value, and errors as [code, message, details].
 */
package app.facebookauth

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.InProcessMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookAuthPluginTest {
    private val messenger = InProcessMessenger()
    private val codec = StandardMessageCodec.INSTANCE
    private val plugin = FacebookAuthPlugin()
    /**
     * The engine binding carries the messenger, so attaching to it is what registers the channel
     * handler.
     */
    private val engine = FlutterPlugin.FlutterPluginBinding(messenger)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val binding = ActivityPluginBinding(activity)

    @Before
    fun attach() {
        // AccessToken keeps the current token in static state, so it is cleared here to stop one
        // test's sign-in from leaking into the next.
        AccessToken.setCurrentAccessToken(null)
        plugin.onAttachedToEngine(engine)
        plugin.onAttachedToActivity(binding)
    }

    /** Sends a call as the Dart side does; the decoded replies land in the returned list. */
    private fun send(method: String, arguments: Any? = null): List<Any?> {
        val replies = mutableListOf<Any?>()
        // Immediate answers are already in the list when send returns. A login's reply is added
        // later, once the login screen result is delivered.
        messenger.send("app.meedu/flutter_facebook_auth", codec.encodeMessage(listOf(method, arguments))) {
            replies.add(codec.decodeMessage(it))
        }
        return replies
    }

    /**
     * Uses the WEB_ONLY behavior and the email permission; a later test checks that both reach the
     * started login intent.
     */
    private fun login() = send("login", mapOf("permissions" to listOf("email"), "loginBehavior" to "WEB_ONLY"))

    /**
     * Returns whether any registered listener handled the result, which is how the attach test
     * sees whether the plugin's listener is present.
     */
    private fun loginScreenReturns(resultCode: Int, data: Intent? = null) =
        binding.onActivityResult(LoginManager.REQUEST_CODE, resultCode, data)

    private fun signIn(expiresIn: Long = 3600): List<Any?> {
        val replies = login()
        // These extras play the login screen's answer: token, user id, expires_in and granted
        // permissions.
        loginScreenReturns(
            Activity.RESULT_OK,
            Intent().putExtra("access_token", "tok").putExtra("user_id", "42").putExtra("expires_in", expiresIn)
                .putStringArrayListExtra("granted_permissions", arrayListOf("email"))
        )
        return replies
    }

    /**
     * Reads the first element of the single reply, which is the error code for a failure or the
     * value for a success.
     */
    private fun code(replies: List<Any?>) = (replies.single() as List<*>)[0]

    @Test
    fun attachAndDetachRegisterTheChannelAndTheResultListener() {
        // logOut succeeds with a null value, while an unknown method gets a bare null reply.
        assertEquals(listOf(listOf(null)), send("logOut"))
        assertEquals(listOf(null), send("unknownMethod"))
        assertTrue(loginScreenReturns(Activity.RESULT_CANCELED))
        // Detaching for a config change removes the result listener, and reattaching adds it back.
        // Only detaching from the engine unregisters the channel, after which logOut gets a bare
        // null reply.
        plugin.onDetachedFromActivityForConfigChanges()
        assertFalse(loginScreenReturns(Activity.RESULT_CANCELED))
        plugin.onReattachedToActivityForConfigChanges(binding)
        assertTrue(loginScreenReturns(Activity.RESULT_CANCELED))
        plugin.onDetachedFromActivity()
        assertFalse(loginScreenReturns(Activity.RESULT_CANCELED))
        plugin.onDetachedFromEngine(engine)
        assertEquals(listOf(null), send("logOut"))
    }

    @Test
    fun loginRepliesTheTokenOnceTheLoginScreenSucceeds() {
        // A prior token is set so the last assertion shows login replaces it with the new one.
        AccessToken.setCurrentAccessToken(AccessToken("old", "1", java.util.Date(0), setOf(), setOf()))
        val replies = signIn()
        // The intent of the started login activity carries the behavior and permissions from the
        // call.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("WEB_ONLY", started.intent.getStringExtra("login_behavior"))
        assertEquals(listOf("email"), started.intent.getStringArrayListExtra("permissions"))
        val data = (replies.single() as List<*>)[0] as Map<*, *>
        assertEquals("tok", data["token"])
        assertEquals("42", data["userId"])
        assertEquals(listOf("email"), data["grantedPermissions"])
        // No declined permissions were given, and an empty list comes back rather than null.
        assertEquals(listOf<String>(), data["declinedPermissions"])
        assertEquals("tok", AccessToken.getCurrentAccessToken()!!.token)
    }

    @Test
    fun loginWaitsAloneAndFailsOnCancelErrorOrMissingParts() {
        val first = login()
        // A second login while the first is waiting is refused at once, and the first stays
        // pending.
        assertEquals("OPERATION_IN_PROGRESS", code(login()))
        assertTrue(first.isEmpty())
        loginScreenReturns(Activity.RESULT_CANCELED)
        // Cancelling the screen settles the first call with CANCELLED, after which a new login is
        // accepted.
        assertEquals("CANCELLED", code(first))
        val second = login()
        // An error extra in an OK result becomes FAILED with that error text as the message.
        loginScreenReturns(Activity.RESULT_OK, Intent().putExtra("error", "denied"))
        assertEquals(listOf("FAILED", "denied", null), second.single())
        // Without loginBehavior the call fails with code "error", and the same code comes back
        // once no activity is attached.
        assertEquals("error", code(send("login", mapOf("permissions" to listOf("email")))))
        plugin.onDetachedFromActivity()
        assertEquals("error", code(login()))
    }

    @Test
    fun logOutClearsTheSession() {
        signIn()
        assertEquals(listOf(listOf(null)), send("logOut"))
        assertNull(AccessToken.getCurrentAccessToken())
    }

    @Test
    fun getUserDataRepliesTheAskedFieldsOrAnError() {
        // Before sign-in there is no token and the call fails. After sign-in the reply is a JSON
        // string.
        assertEquals("FAILED", code(send("getUserData", mapOf("fields" to "id,name"))))
        signIn()
        assertEquals(listOf(listOf("{\"id\":\"42\"}")), send("getUserData", mapOf("fields" to "id,name")))
    }

    @Test
    fun getAccessTokenRepliesOnlyAnUnexpiredToken() {
        assertEquals(listOf(listOf(null)), send("getAccessToken"))
        signIn()
        assertEquals("tok", ((send("getAccessToken").single() as List<*>)[0] as Map<*, *>)["token"])
        send("logOut")
        // A negative lifetime gives a token that is already expired, so getAccessToken answers
        // null even right after a sign-in.
        signIn(expiresIn = -60)
        assertEquals(listOf(listOf(null)), send("getAccessToken"))
    }

    @Test
    fun expressLoginRepliesTheCurrentTokenOrAnError() {
        // With no current token expressLogin fails; once signed in, it answers with the stored
        // token's data.
        assertEquals("FAILED", code(send("expressLogin")))
        signIn()
        assertEquals("42", ((send("expressLogin").single() as List<*>)[0] as Map<*, *>)["userId"])
    }
}
