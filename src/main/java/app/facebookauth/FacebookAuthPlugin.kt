/*
 * Bridges a Flutter method channel to the Facebook Android login SDK: each call from Dart arrives
 * in onMethodCall, which dispatches on the method name to log in, log out, fetch the profile, read
 * the current token or check a saved login. Engine attachment creates the channel. Activity
 * attachment stores the binding and registers the pending-login object kept in handlers as an
 * activity-result listener, so login and expressLogin need an attached activity. A login does not
 * answer at once: its channel result is parked in that pending object, and only one login may wait
 * at a time.
 */
package app.facebookauth

import android.os.Bundle

import callbacks.ResultCallback

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import listeners.ResultListener

import util.ValueHolder

class FacebookAuthPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Created in onAttachedToEngine; onDetachedFromEngine unregisters the handler through it with
     * !!, so it assumes engine attachment happened first.
     */
    var channel: MethodChannel? = null

    // holds the login manager and the pending login result
    val handlers = ValueHolder(7)

    /**
     * Non-null only while an activity is attached; login and expressLogin read its activity with
     * !!, so calling them between detach and reattach throws.
     */
    var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "app.meedu/flutter_facebook_auth")
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "login" -> {
                val permissions = call.argument<List<String>>("permissions")
                // loginBehavior must be sent, because the cast requires a non-null string;
                // permissions may be absent and pass on as null.
                val loginBehavior = call.argument<String>("loginBehavior") as String
                // Matching is exact, so any unknown or differently cased name, e.g. "dialog_only",
                // falls back to NATIVE_WITH_FALLBACK.
                val behavior = when (loginBehavior) {
                    "DIALOG_ONLY" -> LoginBehavior.DIALOG_ONLY
                    "NATIVE_ONLY" -> LoginBehavior.NATIVE_ONLY
                    "WEB_ONLY" -> LoginBehavior.WEB_ONLY
                    "DEVICE_AUTH" -> LoginBehavior.DEVICE_AUTH
                    "KATANA_ONLY" -> LoginBehavior.KATANA_ONLY
                    else -> LoginBehavior.NATIVE_WITH_FALLBACK
                }
                (handlers.primary as LoginManager).setLoginBehavior(behavior)

                val activity = activityBinding!!.activity
                // an existing session is closed before a new login starts
                if (AccessToken.getCurrentAccessToken() != null) {
                    (handlers.primary as LoginManager).logOut()
                }

                // The pending result acts as a lock: a non-null value means an earlier login is
                // still unanswered, so this call gets OPERATION_IN_PROGRESS and the earlier caller
                // stays stored.
                val pendingResult: PendingLoginResult = handlers.secondary as PendingLoginResult
                if (pendingResult.result != null) {
                    result.error(
                        "OPERATION_IN_PROGRESS",
                        "The method login was called while another Facebook operation was in progress.",
                        null
                    )
                } else {
                    // Stored before logIn starts, so the caller is recorded before the login flow
                    // can produce a result.
                    pendingResult.result = result
                    (handlers.primary as LoginManager).logIn(activity, permissions)
                }
            }

            "logOut" -> {
                // With no current token, nothing is logged out, yet Dart still gets success.
                if (AccessToken.getCurrentAccessToken() != null) {
                    (handlers.primary as LoginManager).logOut()
                }
                result.success(null)
            }

            "getUserData" -> {
                val fields = call.argument<String>("fields")
                val accessToken = AccessToken.getCurrentAccessToken()
                // The Graph request runs via executeAsync and ResultCallback holds the channel
                // result, so this branch returns without answering.
                val request = GraphRequest.newMeRequest(accessToken, ResultCallback(result, 3))
                val parameters = Bundle()
                parameters.putString("fields", fields)
                request.parameters = parameters
                request.executeAsync()
            }

            "getAccessToken" -> {
                val accessToken = AccessToken.getCurrentAccessToken()
                // An expired token is reported as null, the same as having no token.
                if (accessToken != null && !accessToken.isExpired) {
                    result.success(AccessTokenData(accessToken))
                } else {
                    result.success(null)
                }
            }
            "expressLogin" -> {
                val activity = activityBinding!!.activity
                // Uses the SDK's shared LoginManager and replies through ResultListener, not the
                // pending login slot, so it is not refused while a login is pending.
                LoginManager.getInstance().retrieveLoginStatus(activity, ResultListener(result, 4))
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel!!.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        // Each attach adds the same pending object; every detach below removes it once, keeping
        // adds and removals paired.
        binding.addActivityResultListener(handlers.secondary as PendingLoginResult)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Removed before the binding is dropped so the departing activity stops delivering
        // results; onReattachedToActivityForConfigChanges adds it back.
        activityBinding!!.removeActivityResultListener(handlers.secondary as PendingLoginResult)
        activityBinding = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(handlers.secondary as PendingLoginResult)
    }

    override fun onDetachedFromActivity() {
        activityBinding!!.removeActivityResultListener(handlers.secondary as PendingLoginResult)
        activityBinding = null
    }
}
