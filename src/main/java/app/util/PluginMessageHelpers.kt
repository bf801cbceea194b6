/*
 * Collects standalone helpers for plugin glue code: integer-to-name lookups, a log-level check,
 * view changes for fragment operations, a FIPS build check, string builders and callback delivery.
 * Most of the code registers handlers for five Flutter plugin APIs on a BinaryMessenger. Each API
 * method gets one MessageChannel, built with that API's single codec instance. The helpers keep no
 * state of their own; the only shared state they read is FipsUtil.restrictedToFips and
 * FipsUtil.logger. Each setup function can also be called with a null api, which sets a null
 * handler on every channel it names.
 */
package app.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.y_2
import androidx.lifecycle.T
import androidx.lifecycle.V_2
import channels.MessageChannel
import enums.EnumSupport
import errors.PluginError
import fips.FipsUtil
import functions.Callback
import googlesignin.GoogleSignInApi
import googlesignin.GoogleSignInCodec
import googlesignin.GoogleSignInHandler
import imagepicker.ImagePickerApi
import imagepicker.ImagePickerCodec
import imagepicker.ImagePickerHandler
import kotlin.jvm.internal.ClassReference
import launcher.UrlLauncherApi
import org.slf4j.Logger
import org.slf4j.event.EventConstants
import io.flutter.plugin.common.BinaryMessenger
import outcome.Empty
import outcome.Failure
import outcome.Outcome
import pathprovider.PathProviderApi
import pathprovider.PathProviderCodec
import pathprovider.PathProviderHandler
import reflection.JvmClassMapping
import results.Results
import sharedpreferences.SharedPreferencesApi
import sharedpreferences.SharedPreferencesCodec
import sharedpreferences.SharedPreferencesHandler
import urllauncher.UrlLauncherCodec
import urllauncher.UrlLauncherHandler
import viewmodel.CreationExtras

// Operation states are coded 1 = REMOVED, 2 = VISIBLE, 3 = GONE, 4 = INVISIBLE.
fun stateName(stateValue: Int): String = when (stateValue) {
    // Any code outside 1..4 yields the four-letter string "null", not a Kotlin null, so the result
    // can always be concatenated; stateName(0) returns "null".
    1 -> "REMOVED"
    2 -> "VISIBLE"
    3 -> "GONE"
    4 -> "INVISIBLE"
    else -> "null"
}

/**
 * Converts the Kotlin class reference to its Java Class through JvmClassMapping, then passes that
 * Class and the creation extras to the provider's b. Whatever b returns is handed back unchanged.
 */
fun getViewModel(provider: V_2, kClass: ClassReference, extras: CreationExtras): T =
    provider.b(JvmClassMapping.getJavaClass(kClass), extras)

// Levels are coded 1 = ERROR .. 5 = TRACE and first mapped to their numeric values (40 .. 0).
fun dispatchLevel(logger: Logger, level: Int): Boolean {
    // Step one turns the 1..5 code into its EventConstants value. A code outside that range throws
    // NullPointerException before the logger is asked anything.
    val levelInt = when (level) {
        1 -> EventConstants.ERROR_INT
        2 -> EventConstants.WARN_INT
        3 -> EventConstants.INFO_INT
        4 -> EventConstants.DEBUG_INT
        5 -> EventConstants.TRACE_INT
        else -> throw NullPointerException()
    }
    // Step two asks the logger whether that level is enabled: level 3 becomes INFO_INT, and the
    // answer is logger.isInfoEnabled(). Nothing is logged here; the result only says whether a
    // message at that level would be.
    return when (levelInt) {
        EventConstants.TRACE_INT -> logger.isTraceEnabled()
        EventConstants.DEBUG_INT -> logger.isDebugEnabled()
        EventConstants.INFO_INT -> logger.isInfoEnabled()
        EventConstants.WARN_INT -> logger.isWarnEnabled()
        EventConstants.ERROR_INT -> logger.isErrorEnabled()
        else -> throw IllegalArgumentException(
            "Level [" + when (level) {
                1 -> "ERROR"
                2 -> "WARN"
                3 -> "INFO"
                4 -> "DEBUG"
                5 -> "TRACE"
                else -> "null"
            } + "] not recognized."
        )
    }
}

/**
 * Picks one of four actions on the view from the ordinal EnumSupport gives for the visibility
 * code; any other ordinal leaves the view untouched. Every branch logs under the FragmentManager
 * tag only when that tag is loggable at VERBOSE, so the message string is not built otherwise.
 */
fun applyVisibility(visibility: Int, view: View, container: ViewGroup) {
    when (EnumSupport.ordinal(visibility)) {
        0 -> {
            // Removal happens only when the view's parent is a ViewGroup. A detached view, or one
            // whose parent is some other kind of ViewParent, is left as it is.
            val parent = view.parent as? ViewGroup
            if (parent != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $parent")
                }
                parent.removeView(view)
            }
        }
        1 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
            }
            // The view is added to container only when it has no ViewGroup parent, so a view
            // already attached elsewhere is not moved. In both cases it ends up VISIBLE.
            if (view.parent as? ViewGroup == null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view $view to Container $container")
                }
                container.addView(view)
            }
            view.setVisibility(View.VISIBLE)
        }
        2 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            }
            // GONE leaves the view attached but takes it out of layout, while the INVISIBLE branch
            // below keeps its space. Neither branch changes the parent.
            view.setVisibility(View.GONE)
        }
        3 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
            }
            view.setVisibility(View.INVISIBLE)
        }
    }
}

/**
 * Returns true exactly when FipsUtil.restrictedToFips is not set.
 */
fun isFlagCleared(flag: Int): Boolean = !FipsUtil.restrictedToFips.get()

/**
 * Returns true at once when no FIPS restriction is set. Otherwise the answer depends on Conscrypt
 * reporting a BoringSSL FIPS build.
 */
fun checkFipsCompatible(flag: Int): Boolean {
    if (FipsUtil.restrictedToFips.get()) {
        val fipsBuild: Boolean? = try {
            // Conscrypt is reached by reflection, so this compiles and loads without a direct
            // dependency on it. invoke gets null as its receiver because isBoringSslFIPSBuild is
            // called as a static method.
            Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null) as Boolean?
        } catch (e: Exception) {
            FipsUtil.logger.info("Conscrypt is not available or does not support checking for FIPS build.")
            false
        }
        if (!fipsBuild!!) {
            return false
        }
    }
    return true
}

/**
 * a * b is computed in Int before the integer division, so a product beyond Int range wraps first,
 * and c of 0 throws ArithmeticException. Example: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 = 11.
 */
fun scaleAndOffset(a: Int, b: Int, c: Int, offset: Int): Int = a * b / c + offset

/**
 * The sum and the product wrap silently on Int overflow. Example: "a" has hashCode 97, so seed 3
 * and multiplier 31 give (97 + 3) * 31 = 3100.
 */
fun hashCombine(seed: Int, multiplier: Int, s: String): Int = (s.hashCode() + seed) * multiplier

/**
 * Bundles the three optional strings into a PluginError and returns whatever Results.createFailure
 * builds from it.
 */
fun createTask(code: String?, message: String?, details: String?): Failure =
    Results.createFailure(PluginError(code, message, details))
/**
 * A null suffix is appended as the text "null", so concatWithInt(5, "id=", null) gives "id=5null".
 */
fun concatWithInt(value: Int, prefix: String, suffix: String?): String =
    StringBuilder(prefix).append(value).append(suffix).toString()

/**
 * An empty iterable yields "". Elements are joined in iteration order with one space between
 * neighbours, so ["a", "b", "c"] gives "a b c".
 */
fun joinWithSpaces(activities: Iterable<*>): String {
    val builder = StringBuilder()
    val iterator = activities.iterator()
    if (iterator.hasNext()) {
        while (true) {
            // Each element is cast to CharSequence?, so an element of any other type throws
            // ClassCastException, and a null element is written as "null".
            builder.append(iterator.next() as CharSequence?)
            if (!iterator.hasNext()) {
                break
            }
            // The separator is written only after a next element is known to exist, so the result
            // has no trailing space.
            builder.append(" ")
        }
    }
    return builder.toString()
}

/**
 * Example: ("size ", 3, 4, "x") gives "size 3x4". A null separator appears as "null" between the
 * numbers.
 */
fun concatTwoInts(prefix: String, first: Int, second: Int, separator: String?): String =
    StringBuilder(prefix).append(first).append(separator).append(second).toString()
/**
 * The Long is written in decimal with a leading minus when negative, so ("n=", -5L) gives "n=-5".
 */
fun concatLong(prefix: String, value: Long): String = StringBuilder(prefix).append(value).toString()
/**
 * The value goes through its toString, or becomes "null" when it is null, before the suffix is
 * added.
 */
fun concatObject(prefix: String, value: y_2?, suffix: String?): String =
    StringBuilder(prefix).append(value).append(suffix).toString()
/**
 * Example: ("a", null) gives "anull", because StringBuilder writes a null String as "null".
 */
fun concat(prefix: String, suffix: String?): String = StringBuilder(prefix).append(suffix).toString()
fun concatThree(first: String, second: String?, third: String?): String =
    StringBuilder(first).append(second).append(third).toString()
/**
 * Changes the caller's builder and returns everything it now holds, including any earlier text. A
 * builder holding "a" with "b" and "c" returns "abc" and keeps "abc" afterwards.
 */
fun appendBoth(builder: StringBuilder, s1: String?, s2: String?): String {
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

/**
 * Wraps the failure in an Outcome and delivers it through the callback.
 */
fun sendResult(result: Failure, callback: Callback) {
    callback.invoke(Outcome(result))
}

/**
 * Same delivery as sendResult, but carries an Empty value in the Outcome instead of a Failure.
 */
fun sendResultValue(value: Empty, callback: Callback) {
    callback.invoke(Outcome(value))
}

/**
 * Registers nine GoogleSignInApi channels on the messenger, all using the same GoogleSignInCodec
 * instance.
 */
fun setUpGoogleSignInApi(binaryMessenger: BinaryMessenger, api: GoogleSignInApi?) {
    // Only the getAccessToken and clearAuthCache channels get this one shared background task
    // queue. The other seven pass null.
    val taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    val codec = GoogleSignInCodec.instance
    // Each channel name ends with the API method it serves. A null api sets a null handler on that
    // same name instead of a handler.
    var channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.init", codec, null, 24)
    if (api != null) {
        // The handlers differ only in the integer passed beside the api, numbered 3 through 11 in
        // the order the channels are set up here. Each number must stay paired with its channel
        // name.
        channel.setMessageHandler(GoogleSignInHandler(api, 3))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signInSilently", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 4))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signIn", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 5))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.getAccessToken", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 6))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signOut", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 7))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.disconnect", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 8))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.isSignedIn", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 9))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.clearAuthCache", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 10))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(GoogleSignInHandler(api, 11))
    } else {
        channel.setMessageHandler(null)
    }
}

/**
 * Registers four ImagePickerApi channels whose handlers are numbered 0 through 3. pickImages,
 * pickVideos and retrieveLostResults share one background task queue, and pickMedia passes null.
 */
fun setUpImagePickerApi(binaryMessenger: BinaryMessenger, api: ImagePickerApi?) {
    val taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    val codec = ImagePickerCodec.instance
    var channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(ImagePickerHandler(api, 0))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickVideos", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(ImagePickerHandler(api, 1))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(ImagePickerHandler(api, 2))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.image_picker_android.ImagePickerApi.retrieveLostResults", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(ImagePickerHandler(api, 3))
    } else {
        channel.setMessageHandler(null)
    }
}

/**
 * Registers seven PathProviderApi channels whose handlers are numbered 0 through 6, each built
 * with the one PathProviderCodec instance.
 */
fun setUpPathProviderApi(binaryMessenger: BinaryMessenger, api: PathProviderApi?) {
    // Every path channel gets its own background task queue.
    var taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    val codec = PathProviderCodec.instance
    var channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 0))
    } else {
        channel.setMessageHandler(null)
    }
    // taskQueue is reassigned before each channel after the first is built. Each channel therefore
    // keeps the queue that was current when it was constructed.
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 1))
    } else {
        channel.setMessageHandler(null)
    }
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 2))
    } else {
        channel.setMessageHandler(null)
    }
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 3))
    } else {
        channel.setMessageHandler(null)
    }
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 4))
    } else {
        channel.setMessageHandler(null)
    }
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 5))
    } else {
        channel.setMessageHandler(null)
    }
    taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(PathProviderHandler(api, 6))
    } else {
        channel.setMessageHandler(null)
    }
}

/**
 * Registers nine SharedPreferencesApi channels whose handlers are numbered 0 through 8. All of
 * them share the single background task queue created here, so no channel runs on the default
 * queue.
 */
fun setUpSharedPreferencesApi(binaryMessenger: BinaryMessenger, api: SharedPreferencesApi?) {
    val taskQueue = binaryMessenger.makeBackgroundTaskQueue()
    val codec = SharedPreferencesCodec.instance
    var channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 0))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 1))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", codec, taskQueue,
        24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 2))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 3))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", codec, taskQueue,
        24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 4))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", codec,
        taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 5))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList",
        codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 6))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 7))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", codec, taskQueue, 24)
    if (api != null) {
        channel.setMessageHandler(SharedPreferencesHandler(api, 8))
    } else {
        channel.setMessageHandler(null)
    }
}

/**
 * Registers five UrlLauncherApi channels whose handlers are numbered 0 through 4. No background
 * task queue is created, and every channel passes null for it.
 */
fun setUpUrlLauncherApi(binaryMessenger: BinaryMessenger, api: UrlLauncherApi?) {
    val codec = UrlLauncherCodec.instance
    var channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(UrlLauncherHandler(api, 0))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(UrlLauncherHandler(api, 1))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(UrlLauncherHandler(api, 2))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(UrlLauncherHandler(api, 3))
    } else {
        channel.setMessageHandler(null)
    }
    channel = MessageChannel(binaryMessenger,
        "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", codec, null, 24)
    if (api != null) {
        channel.setMessageHandler(UrlLauncherHandler(api, 4))
    } else {
        channel.setMessageHandler(null)
    }
}

/**
 * Only 1 and 2 have names; any other code gives the string "null".
 */
fun apiVersionName(version: Int): String = when (version) {
    1 -> "V1"
    2 -> "V2"
    else -> "null"
}

/**
 * Codes 1 through 17 map to barcode format names in the order listed. For example, 12 gives
 * "QR_CODE", and 0 or 18 gives "null".
 */
fun barcodeFormatName(format: Int): String = when (format) {
    1 -> "AZTEC"
    2 -> "CODABAR"
    3 -> "CODE_39"
    4 -> "CODE_93"
    5 -> "CODE_128"
    6 -> "DATA_MATRIX"
    7 -> "EAN_8"
    8 -> "EAN_13"
    9 -> "ITF"
    10 -> "MAXICODE"
    11 -> "PDF_417"
    12 -> "QR_CODE"
    13 -> "RSS_14"
    14 -> "RSS_EXPANDED"
    15 -> "UPC_A"
    16 -> "UPC_E"
    17 -> "UPC_EAN_EXTENSION"
    else -> "null"
}

/**
 * Codes 1 through 3 name a transition. Any other code, including 0, gives the string "null".
 */
fun transitionName(transition: Int): String = when (transition) {
    1 -> "NONE"
    2 -> "ADDING"
    3 -> "REMOVING"
    else -> "null"
}
