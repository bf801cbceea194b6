/*
 * Exercises MultiHandler under Robolectric. Its constructor arguments pick the job an instance
 * does: encoding barcodes, finishing a listen on a repository, walking a sync tree, asking for
 * email verification, choosing a cipher provider, failing a settable task, resolving a file path,
 * logging events or building dialog addresses. Most instances take a target object and an integer.
 * Each test calls the one method that integer serves, then checks the result or the effect on the
 * target. Several cases change process-wide state: the JCA provider list,
 * UserSettings.autoLogEnabled and FirebaseAuth fields. Only the first two are put back before the
 * test ends.
 */
package app.bridge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import appcore.AppInstance
import authimpl.AuthUserImpl
import authmodel.TokenResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import dbcore.ListenCallback
import dbcore.ListenHandler
import dbcore.ListenTag
import dbcore.NodePath
import dbcore.Repository
import dbcore.SyncIndex
import dbcore.SyncPoint
import dbcore.WriteSet
import dbnode.TreeNode
import dbquery.QueryKey
import dbquery.QueryView
import futures.SettableTask
import futuresupport.FailureValue
import java.io.File
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import androidx.fragment.app.N_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paths.PathResolver
import social.UserSettings
import socialevents.EventLogger

@RunWith(RobolectricTestRunner::class)
class MultiHandlerServicesTest {
    /**
     * Robolectric's application, used by the event-logger and context cases at the end.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun upcAIsEncodedAsEan13() {
        val handler = MultiHandler(0)
        val upc = "03600029145"
        // The expected bytes are the EAN-13 encoding of the UPC-A digits with a leading 0, so
        // "03600029145" is encoded as "003600029145". The handler must prepend that zero itself,
        // and format code 15 is accepted.
        assertEquals(EAN13Writer().encode("0$upc", BarcodeFormat.EAN_13, 0, 0), handler.encodeUpcA(upc, 15, null))
        // Format code 8 is refused, and the message shows it resolves to EAN_13 rather than UPC_A.
        val error = assertThrows(IllegalArgumentException::class.java) { handler.encodeUpcA(upc, 8, null) }
        assertEquals("Can only encode UPC-A, but got EAN_13", error.message)
        // Integer 23 wraps a Handler bound to the main looper.
        assertSame(Looper.getMainLooper(), (MultiHandler(23).target as Handler).looper)
    }

    @Test
    fun startListeningCompletesOnRepository() {
        val key = QueryKey()
        val heard = LinkedBlockingQueue<Pair<QueryKey, String>>()
        val other = ListenCallback { throw AssertionError() }
        // Only the completion callback may fire, since `other` throws if invoked. The thread name
        // is captured to show the completion runs on the thread named "Repository".
        MultiHandler(Repository(), 0).startListening(key, ListenTag(), other) { heard.put(it to Thread.currentThread().name) }
        // The completion arrives from another thread, so poll waits up to five seconds; a null
        // here would mean it never fired.
        assertEquals(key to "Repository", heard.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun treeWalkWritesOrStopsListens() {
        val node = TreeNode()
        val a = NodePath(listOf("a"))
        // With integer 26 and base path "a", applying child path "b" stores the node in the
        // returned WriteSet under the joined path a/b.
        val written = MultiHandler(a, 26).apply(NodePath(listOf("b")), node, WriteSet()) as WriteSet
        assertEquals(mapOf(NodePath(listOf("a", "b")) to node), written.writes)

        val stopped = ArrayList<QueryKey?>()
        val index = SyncIndex(object : ListenHandler {
            override fun stopListening(query: QueryKey?) { stopped += query }
            override fun startListening(query: QueryKey, tag: ListenTag, listener: ListenCallback, onComplete: ListenCallback) {}
        })
        // `complete` is put in the view built with true and `filtered` in the plain view, and both
        // start out tracked.
        val (complete, filtered) = List(2) { QueryKey() }
        index.tracked += listOf(complete, filtered)
        val point = SyncPoint(arrayListOf(QueryView(filtered), QueryView(complete, true)))
        val walk = MultiHandler(index, 0)
        // Walking at a non-root path stops only the view built with true, so just `complete` is
        // stopped and untracked while `filtered` stays tracked.
        walk.apply(a, point, null)
        assertEquals(listOf(complete), stopped)
        assertEquals(setOf(filtered), index.tracked)
        // At the root every view is stopped in list order, filtered then complete. `complete` is
        // stopped a second time, so it appears twice in the log.
        walk.apply(NodePath(emptyList()), point, null)
        assertEquals(listOf(complete, filtered, complete), stopped)
        assertEquals(emptySet<QueryKey>(), index.tracked)
    }

    @Test
    fun emailVerificationAsksTheBackend() {
        val app = AppInstance("verify")
        val auth = FirebaseAuth.getInstance(app)
        val sent = Task<Any?>()
        var asked: List<Any?>? = null
        // The backend records the app, the settings' tenant id and the token, then returns `sent`,
        // so the test can check that the handler hands the backend's task straight back.
        auth.e = FirebaseAuth.Backend { a, settings, token -> sent.also { asked = listOf(a, settings?.tenantId, token) } }
        val handler = MultiHandler(AuthUserImpl("verify"), 0)
        fun token(token: String) = TaskCompletionSource<Any?>().apply { setResult(TokenResult(token)) }.task
        // then receives a completed task holding a TokenResult, and the token string is what
        // reaches the backend.
        assertSame(sent, handler.then(token("id")))
        assertEquals(listOf(app, null, "id"), asked)
        auth.i = "tenant"
        handler.then(token("id"))
        assertEquals(listOf(app, "tenant", "id"), asked)
        // An empty token string is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { handler.then(token("")) }
    }

    @Test
    fun secureInstanceFromFirstWorkingProvider() {
        // The first lacks its one cipher; the second has AES.
        val gms = object : Provider("GmsCore_OpenSSL", "1", "") {}
        val android = object : Provider("AndroidOpenSSL", "1", "") {}
        gms["Cipher.Missing"] = "no.such.Cipher"
        // Borrows the class name of SunJCE's AES cipher so that the second provider can really
        // build one.
        android["Cipher.AES"] = Security.getProvider("SunJCE").getService("Cipher", "AES").className
        // SunJCE also offers AES, yet the result must come from `android`. So the handler has to
        // choose among these named providers rather than take the default lookup.
        listOf(gms, android).forEach(Security::addProvider)
        try {
            val handler = MultiHandler(N_2(), 0)
            assertSame(android, (handler.createSecureInstance("AES") as Cipher).provider)
            // Neither provider can build "Missing": gms names a class that does not exist and
            // android has no such entry.
            val error = assertThrows(GeneralSecurityException::class.java) { handler.createSecureInstance("Missing") }
            assertEquals("No good Provider found.", error.message)
            // Two levels down the cause chain lies gms's own error for its unloadable class.
            assertEquals("class configured for Cipher (provider: GmsCore_OpenSSL) cannot be found.", error.cause!!.cause!!.message)
        } finally {
            // Providers are registered for the whole JVM, so both are removed even when an
            // assertion fails.
            Security.removeProvider("GmsCore_OpenSSL")
            Security.removeProvider("AndroidOpenSSL")
        }
    }

    @Test
    fun firstFailureWinsAndListenersRunOnce() {
        val task = SettableTask()
        var runs = 0
        task.addListener { runs++ }
        val first = Exception("first")
        val handler = MultiHandler(task, 0)
        // The second setException leaves the first failure in place, and the listener runs only on
        // the first settle.
        handler.setException(first)
        handler.setException(Exception("second"))
        assertSame(first, (task.value.get() as FailureValue).exception)
        assertEquals(1, runs)
    }

    @Test
    fun fileEventAndDialogJobs() {
        val resolver = MultiHandler(PathResolver(PathResolver.Options("base")), 0)
        // The base directory and the file name are joined with the platform separator.
        assertEquals("base${File.separator}cache.db", resolver.resolveFile("cache.db"))

        val logger = MultiHandler(context, "app-id")
        val params = Bundle()
        logger.logEvent("opened", params)
        // While autoLogEnabled is false the event is dropped. The shared flag is turned back on
        // right after.
        UserSettings.autoLogEnabled = false
        logger.logEvent("dropped", null)
        UserSettings.autoLogEnabled = true
        assertEquals(listOf("opened" to params), (logger.target as EventLogger).events)
        assertEquals("app-id", (logger.target as EventLogger).appId)
        // Integer 6 targets the application context instead of an EventLogger, and integer 5
        // builds an EventLogger with no app id.
        assertSame(context.applicationContext, MultiHandler(context, 6).target)
        assertNull((MultiHandler(context, 5).target as EventLogger).appId)

        val query = Bundle().apply { putString("to", "me") }
        // The action name picks the base address, and the bundle becomes the query string.
        assertEquals("https://fb.gg/context_choose/dialog/?to=me", MultiHandler("context_choose", query).target.toString())
        assertEquals("https://m.facebook.com/v18.0/dialog/feed?to=me", MultiHandler("feed", query).target.toString())
    }
}
