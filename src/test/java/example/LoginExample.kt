/*
 * Runs one full sign-in round on the plugin's channel and prints every reply, for reading rather
 * than checking, since nothing is asserted.
 */
package example

import android.app.Activity
import android.content.Intent
import app.facebookauth.FacebookAuthPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.InProcessMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Does the Flutter engine's part for FacebookAuthPlugin under Robolectric, the Android host:
 * attaches the plugin, logs in, hands the login screen's result back through the activity binding,
 * then asks for the token, the user data and a log-out, printing each reply.
 */
@RunWith(RobolectricTestRunner::class)
class LoginExample {
    @Test
    fun run() {
        val messenger = InProcessMessenger()
        val codec = StandardMessageCodec.INSTANCE
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = ActivityPluginBinding(activity)
        val plugin = FacebookAuthPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
        plugin.onAttachedToActivity(binding)

        // Replies are printed from the callback, so the login's line appears only after its result
        // is delivered.
        fun send(method: String, arguments: Any? = null) =
            messenger.send("app.meedu/flutter_facebook_auth", codec.encodeMessage(listOf(method, arguments))) {
                println("$method -> ${codec.decodeMessage(it)}")
            }

        send("login", mapOf("permissions" to listOf("email", "public_profile"), "loginBehavior" to "WEB_ONLY"))
        // The login call started an activity for result. Its request code is passed back with the
        // result, so the plugin's listener takes it.
        val loginScreen = shadowOf(activity).nextStartedActivityForResult
        println("login screen started: ${loginScreen.intent.extras}")
        // public_profile comes back declined, so the token data lists it apart from the granted
        // email.
        binding.onActivityResult(
            loginScreen.requestCode, Activity.RESULT_OK,
            Intent().putExtra("access_token", "example-token").putExtra("user_id", "1001")
                .putStringArrayListExtra("granted_permissions", arrayListOf("email"))
                .putStringArrayListExtra("declined_permissions", arrayListOf("public_profile"))
        )
        send("getAccessToken")
        send("getUserData", mapOf("fields" to "id,name"))
        send("logOut")
        // Asked again after logOut, the token is expected to be gone.
        send("getAccessToken")
    }
}
