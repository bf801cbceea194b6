/*
 * Robolectric tests of MultiHandler built around different targets: a profile-install receiver, a
 * font provider, the emoji loader, a fragment manager, a dialog, a child layout and menus. Each
 * test builds the target, wraps it, drives the callbacks, then checks the target's state, the
 * ShadowLog output or what stub callbacks recorded. Logs are compared per tag as level, message
 * and throwable, so order and exception identity both count.
 */
package app.bridge

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.L_2
import androidx.fragment.app.Q_2
import androidx.fragment.app.V_2
import androidx.fragment.app.q_2
import androidx.fragment.app.y_2
import androidx.lifecycle.t_2
import androidx.profileinstaller.ProfileInstallReceiver
import appbar.ToolbarActionHost
import emojiload.LoadCallback
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import menubuilder.MenuCallback
import menubuilder.MenuModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import recycler.ChildLayout
import recycler.ItemLayoutParams
import result.ActivityOutcome
import toolbarsupport.ToolbarMenuClickListener

@RunWith(RobolectricTestRunner::class)
class MultiHandlerCallbacksTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { Triple(it.type, it.msg, it.throwable) }

    @Test
    fun profileInstallResultIsLogged() {
        val receiver = ProfileInstallReceiver()
        val handler = MultiHandler(receiver, 0)
        val failure = IOException()
        // Code 7 with an IOException must be stored on the receiver and logged as ERROR with that
        // same exception.
        handler.onResult(7, failure)
        assertEquals(7, receiver.resultCode)
        // Code 9 with no diagnostics is expected to log an empty DEBUG message.
        handler.onResult(9, null)
        handler.logCompressedDiagnostic()
        val compressed = Triple(Log.DEBUG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null)
        val expected = listOf(Triple(Log.ERROR, "RESULT_IO_EXCEPTION", failure), Triple(Log.DEBUG, "", null), compressed)
        assertEquals(expected, logs("ProfileInstaller"))
    }

    class FontProvider : ContentProvider() {
        /**
         * Echoes the selection and first argument as the column name, so the test sees what
         * selection is sent; "broken" throws RemoteException instead.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            if (args!![0] == "broken") throw RemoteException() else MatrixCursor(arrayOf("$selection ${args[0]}"))

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun fontProviderQuery() {
        Robolectric.setupContentProvider(FontProvider::class.java, "fonts.test")
        val uri = Uri.parse("content://fonts.test/fonts")
        val handler = MultiHandler(context, uri)
        // The column name "query = ? Roboto" shows the selection "query = ?" is sent with the
        // argument as given.
        handler.query(uri, null, arrayOf("Roboto"))!!.use { assertEquals("query = ? Roboto", it.getColumnName(0)) }
        // A RemoteException from the provider is expected to give null, not to throw.
        assertNull(handler.query(uri, null, arrayOf("broken")))
        handler.close()
        // close must release the ContentProviderClient held as target.
        assertTrue(shadowOf(handler.target as ContentProviderClient).isReleased)

        // With no provider at that authority, query must give null and close must not throw.
        val missing = MultiHandler(context, Uri.parse("content://nothing.here"))
        assertNull(missing.query(uri, null, arrayOf("Roboto")))
        missing.close()
    }

    @Test
    fun emojiLoadsOnOneWorker() {
        val heard = LinkedBlockingQueue<Pair<Thread, Any?>>()
        // Both callbacks record the thread they ran on, so the test can check where loading
        // happens.
        MultiHandler(context, 6).init(object : LoadCallback {
            override fun onLoaded(provider: ProviderInfo) = heard.put(Thread.currentThread() to provider)
            override fun onFailed(error: Throwable) = heard.put(Thread.currentThread() to error.message)
        })
        val (worker, outcome) = heard.poll(5, TimeUnit.SECONDS)!!
        assertEquals("EmojiCompatInitializer", worker.name)
        // The failure path is expected, with the same message TaskRunnable throws when no provider
        // is found.
        assertEquals("EmojiCompat font provider not available on this device.", outcome)
        // The worker must end after one load, so its executor has to be shut down.
        worker.join(5000)
        assertFalse(worker.isAlive)
    }

    @Test
    fun activityResultToNewestLaunch() {
        val delivered = ArrayList<List<Any?>>()
        val fragment = object : y_2() {
            override fun s(requestCode: Int, resultCode: Int, data: Intent?) {
                delivered += listOf(requestCode, resultCode, data)
            }
        }
        val manager = V_2()
        manager.c.added += fragment
        // Two entries are queued; only the later one names the added fragment, with 2.
        manager.E.add(Q_2("gone", 1))
        manager.E.add(Q_2(fragment.who, 2))
        val handler = MultiHandler(manager, 0)
        val outcome = ActivityOutcome(Activity.RESULT_OK, Intent("picked"))
        handler.onActivityResult(outcome)
        // The first result goes to the later entry: request code 2, with the same result code and
        // Intent.
        assertEquals(listOf(listOf(2, Activity.RESULT_OK, outcome.data)), delivered)
        // The next two results are not delivered: the first names an absent fragment, then none
        // remain, and each logs a warning.
        repeat(2) { handler.onActivityResult(outcome) }
        assertEquals(1, delivered.size)
        assertEquals(
            listOf("Activity result delivered for unknown Fragment gone", "No Activities were started for result for $handler"),
            logs("FragmentManager").filter { it.first == Log.WARN }.map { it.second }
        )
    }

    @Test
    fun dialogGetsFragmentView() {
        val owner = object : t_2 {}
        val view = View(context)
        val dialog = Dialog(context)
        MultiHandler(q_2(dialog, view), 0).k(owner)
        // After the call, the view's root must be the dialog's decor view.
        assertSame(dialog.window!!.decorView, view.rootView)

        val placed = View(context).also { FrameLayout(context).addView(it) }
        // A view that already has a parent is expected to make the same call throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { MultiHandler(q_2(dialog, placed), 0).k(owner) }
    }

    @Test
    fun boundsWithDecorAndMargins() {
        // Width 100 minus 0 left and 10 right padding gives the expected 90.
        val parent = FrameLayout(context).apply { setPadding(0, 0, 10, 0) }
        val child = View(context).also(parent::addView)
        parent.layout(0, 0, 100, 50)
        child.layoutParams = ItemLayoutParams(20, 20).apply {
            setMargins(3, 0, 4, 0)
            decorInsets.set(1, 0, 2, 0)
        }
        child.layout(10, 0, 30, 20)
        val bounds = MultiHandler(ChildLayout(parent), 0)
        assertEquals(90, bounds.getAvailableCount())
        assertEquals(1, bounds.getChildCount())
        assertSame(child, bounds.getChildView(0))
        // Left edge 10 minus decor 1 minus margin 3 gives 6.
        assertEquals(6, bounds.getLeftOffset(child))
        // Right edge 30 plus decor 2 plus margin 4 gives 36.
        assertEquals(36, bounds.getRightOffset(child))
    }

    @Test
    fun menusPrepareAndSelect() {
        val seen = ArrayList<Any>()
        val menu = MenuModel()
        val item = RoboMenuItem()
        val toolbar = Toolbar()
        toolbar.P.b.add(L_2 { seen += "refresh" })
        toolbar.a0 = object : MenuCallback {
            override fun prepareMenu(menu: MenuModel) { seen += "prepare" }
            override fun onMenuItemSelected(menu: MenuModel, item: MenuItem) = false
        }
        val handler = MultiHandler(toolbar, 0)
        // Three prepare calls in all are expected to add one "refresh" ahead of three "prepare"
        // entries.
        handler.prepareMenu(menu)
        toolbar.a.C = ActionMenuView.Overflow { true }
        handler.prepareMenu(menu)
        // The toolbar's callback returns false, and so must this selection.
        assertFalse(handler.onMenuItemSelected(menu, item))

        val menuView = ActionMenuView().apply {
            E = toolbar.a0
            J = ToolbarMenuClickListener(toolbar)
        }
        // Selections that reach this activity are recorded with their feature id, and add returns
        // true.
        toolbar.R = MultiHandler(ToolbarActionHost(object : Activity() {
            override fun onMenuItemSelected(featureId: Int, item: MenuItem) = seen.add(featureId to item)
        }), 0)
        val viewHandler = MultiHandler(menuView, 24)
        viewHandler.prepareMenu(menu)
        assertTrue(viewHandler.onMenuItemSelected(menu, item))
        toolbar.P.takesItems = true
        // Both selections through the menu view return true, yet the activity records feature id 0
        // with the item only once.
        assertTrue(viewHandler.onMenuItemSelected(menu, item))
        assertEquals(listOf("refresh", "prepare", "prepare", "prepare", 0 to item), seen)
    }
}
