/*
 * Checks the Pigeon set-up functions that bind each plugin api to its dev.flutter.pigeon channels.
 * A reflective proxy implements each api: every method records the thread it ran on and answers
 * through its callback with its name plus its first argument. A reply of "method[x]" therefore
 * shows the channel reached that method with the decoded list. send encodes a message on the
 * in-process messenger and waits up to five seconds for the decoded reply, because some channels
 * answer from another thread.
 */
package app.util

import functions.Callback
import googlesignin.GoogleSignInApi
import imagepicker.ImagePickerApi
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.InProcessMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import launcher.UrlLauncherApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import outcome.Empty
import outcome.Outcome
import pathprovider.PathProviderApi
import results.Results
import sharedpreferences.SharedPreferencesApi

@RunWith(RobolectricTestRunner::class)
class PigeonChannelsTest {
    private val messenger = InProcessMessenger()
    private val codec = StandardMessageCodec.INSTANCE
    /**
     * A concurrent map, because proxy methods may run on background queue threads.
     */
    private val threads = ConcurrentHashMap<String, Thread>()

    /** The smallest api: each method notes its thread and answers with its name and arguments. */
    private fun <A> api(
        type: Class<A>,
        answer: (String, Callback) -> Unit = { name, callback -> callback.invoke(Outcome(name)) }
    ): A = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        threads[method.name] = Thread.currentThread()
        // With the message ["x"], args[0] is the decoded list, so init answers "init[x]"; args[1]
        // is the reply callback.
        answer(method.name + args[0], args[1] as Callback)
    })

    private fun send(channel: String, message: Any? = listOf("x")): Any? {
        val reply = CompletableFuture<Any?>()
        messenger.send(channel, codec.encodeMessage(message)) { reply.complete(codec.decodeMessage(it)) }
        // Waits because a channel set up with a background task queue replies from another thread.
        return reply.get(5, TimeUnit.SECONDS)
    }

    private fun <A> pairs(type: Class<A>, setUp: (BinaryMessenger, A?) -> Unit, prefix: String, vararg methods: String) {
        setUp(messenger, api(type))
        // Each success reply is a one-element list wrapping the value.
        for (method in methods) assertEquals(listOf("$method[x]"), send("dev.flutter.pigeon.$prefix.$method"))
    }

    @Test
    fun googleSignInChannelsReachTheirMethodsOnTheirQueues() {
        pairs(GoogleSignInApi::class.java, ::setUpGoogleSignInApi, "google_sign_in_android.GoogleSignInApi",
            "init", "getAccessToken")
        // init runs on the calling thread while getAccessToken runs elsewhere, so only the latter
        // is given a background queue.
        assertSame(Thread.currentThread(), threads["init"])
        assertNotSame(Thread.currentThread(), threads["getAccessToken"])
    }

    @Test
    fun imagePickerChannelsReachTheirMethods() = pairs(ImagePickerApi::class.java, ::setUpImagePickerApi,
        "image_picker_android.ImagePickerApi", "pickVideos", "retrieveLostResults")

    @Test
    fun pathProviderChannelsReachTheirMethods() = pairs(PathProviderApi::class.java, ::setUpPathProviderApi,
        "path_provider_android.PathProviderApi", "getTemporaryPath", "getExternalStoragePaths")

    @Test
    fun sharedPreferencesChannelsReachTheirMethods() = pairs(SharedPreferencesApi::class.java,
        ::setUpSharedPreferencesApi, "shared_preferences_android.SharedPreferencesApi", "setInt", "getAll")

    @Test
    fun urlLauncherChannelsReachTheirMethods() = pairs(UrlLauncherApi::class.java, ::setUpUrlLauncherApi,
        "url_launcher_android.UrlLauncherApi", "canLaunchUrl", "closeWebView")

    @Test
    fun failuresAndEmptySuccessesBecomeTheirReplies() {
        setUpUrlLauncherApi(messenger, api(UrlLauncherApi::class.java) { name, callback ->
            when {
                // Error replies are [code, message, details], and for a thrown exception the code
                // is its simple class name.
                name.startsWith("launchUrl") -> sendResult(createTask("E", "no browser", null), callback)
                name.startsWith("closeWebView") -> sendResultValue(Empty, callback)
                else -> callback.invoke(Outcome(Results.createFailure(IllegalStateException("broken"))))
            }
        })
        val prefix = "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi"
        assertEquals(listOf("E", "no browser", null), send("$prefix.launchUrl"))
        // An Empty success comes back as a list holding null.
        assertEquals(listOf(null), send("$prefix.closeWebView"))
        assertEquals(listOf("IllegalStateException", "broken", null), send("$prefix.canLaunchUrl"))
    }

    @Test
    fun aNullApiUnregistersTheChannels() {
        setUpSharedPreferencesApi(messenger, api(SharedPreferencesApi::class.java))
        // Setting up again with null removes the handlers, so the messenger has none and replies
        // with a bare null.
        setUpSharedPreferencesApi(messenger, null)
        assertEquals(null, send("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove"))
    }
}
