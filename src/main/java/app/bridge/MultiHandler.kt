/*
 * Bundles many unrelated callback interfaces into one class whose behaviour depends on the untyped
 * target object it holds and, in a few methods, on the integer kind. Each constructor picks or
 * builds the target and fixes the kind; the target can be a main-thread Handler, an EanEncoder, a
 * context, an EventLogger, a content provider client or a dialog Uri. Every interface method then
 * casts target to the type it needs, so calling a method on an instance built for another role
 * throws ClassCastException. prepareMenu, onMenuItemSelected and apply serve two roles each and
 * branch on kind. The only state is these two public fields, and target stays mutable.
 */
package app.bridge

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.L_2
import androidx.fragment.app.N_2
import androidx.fragment.app.Q_2
import androidx.fragment.app.V_2
import androidx.fragment.app.q_2
import androidx.lifecycle.B_2
import androidx.lifecycle.t_2
import androidx.profileinstaller.ProfileInstallReceiver

import appbar.ToolbarActionHost

import appcore.AppInstance

import authimpl.AuthUserImpl

import authmodel.ActionSettings
import authmodel.ActionSettingsBuilder
import authmodel.TokenResult

import barcode.EanEncoder

import barcodeapi.BarcodeWriter

import callbacks.ValueCallback

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import com.google.android.gms.common.internal.H_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

import crypto.EngineSource

import dbcore.ListenCallback
import dbcore.ListenHandler
import dbcore.ListenTag
import dbcore.NodePath
import dbcore.Repository
import dbcore.RestoreTask
import dbcore.SyncIndex
import dbcore.SyncPoint
import dbcore.WriteSet

import dbnode.TreeNode

import dbquery.QueryKey
import dbquery.QueryView

import dialogs.GamingAction
import dialogs.UriBuilder

import emoji.MetadataLoader
import emoji.NamedThreadFactory

import emojiload.LoadCallback

import fonts.ProviderQuery

import futures.SettableTask

import futuresupport.FailureValue
import futuresupport.FutureBase

import java.io.File
import java.io.Serializable
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import com.google.zxing.common.BitMatrix

import menubuilder.MenuCallback
import menubuilder.MenuModel

import menus.MenuListener
import menus.ToolbarItemClickListener

import paths.PathResolver

import profile.InstallCallback

import recycler.BoundsCallback
import recycler.ChildLayout
import recycler.ItemLayoutParams

import result.ActivityOutcome
import result.OutcomeCallback

import social.SdkConfig
import social.UserSettings

import socialevents.EventLogger

import app.util.barcodeFormatName

import toolbarsupport.ToolbarMenuClickListener

import trees.TreeVisitor

import viewcompat.MenuItemProvider

import worker.TaskRunnable

/**
 * Callback object shared by several features; [kind] selects the behaviour and [target] holds the object it acts on.
 */
class MultiHandler(target: Any?, kind: Int) :
    InstallCallback, BarcodeWriter, MetadataLoader,
    B_2<Any?>, OutcomeCallback<Any?>,
    ValueCallback, MenuListener, ToolbarItemClickListener, Continuation<Any?, Any?>, ProviderQuery, TreeVisitor,
    BoundsCallback, MenuCallback, EngineSource, ListenHandler,
    MethodChannel.MethodCallHandler {

    /**
     * Chooses the branch in the methods that serve more than one role; it is fixed at
     * construction.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Each method casts this to its own expected type, and the cast throws if the instance was
     * built for a different role; as a public var it can be replaced after construction.
     */
    @JvmField
    var target: Any? = target

    private companion object {
        /**
         * Returns a gaming dialog Uri when action equals the value of any GamingAction entry, and
         * a regular dialog Uri otherwise.
         */
        private fun buildDialogUri(action: String, parameters: Bundle): Uri =
            if (GamingAction.values().map { it.value }.contains(action)) {
                // Gaming actions use a fixed host and a path of the action followed by /dialog/,
                // so an action X gives the path X/dialog/.
                UriBuilder.build(
                    "fb.gg",
                    action + "/dialog/",
                    parameters
                )
            } else {
                // Other actions take their authority from UriBuilder and a path of the SDK dialog
                // domain, then /dialog/, then the action.
                UriBuilder.build(
                    UriBuilder.dialogAuthority(),
                    SdkConfig.dialogDomain() + "/dialog/" + action,
                    parameters
                )
            }
    }

    /**
     * Kind 23 wraps a main-thread [Handler]; every other kind wraps an [EanEncoder].
     */
    constructor(kind: Int) : this(if (kind == 23) Handler(Looper.getMainLooper()) else EanEncoder(0), kind)

    /**
     * Creates a handler without a target.
     */
    constructor(kind: Int, marker: Boolean) : this(null, kind)

    /**
     * Kind 6 keeps the application context; every other kind wraps an [EventLogger].
     */
    constructor(context: Context, kind: Int) : this(
        if (kind == 6) context.applicationContext else EventLogger(context, null),
        kind
    )

    /**
     * Wraps an unstable client of the content provider behind [uri].
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        2
    )

    /**
     * Kind 4 always gets an EventLogger built with the given id, whereas the Context-and-kind
     * constructor passes a null id.
     */
    constructor(context: Context, id: String?) : this(EventLogger(context, id), 4)

    /**
     * Builds the dialog [Uri] for [action] with the optional [parameters].
     */
    constructor(action: String, parameters: Bundle?) : this(buildDialogUri(action, parameters ?: Bundle()), 9)

    /**
     * Maps the profile installer result code to its name, logs it, and stores the code on the
     * ProfileInstallReceiver held in target.
     */
    override fun onResult(resultCode: Int, diagnostics: Serializable?) {
        // Codes outside the listed set, including 9, get no name from this mapping.
        val resultCodeString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // Codes 6 to 8 are logged at error level with diagnostics, which must then be a
            // Throwable or null because of the cast.
            6, 7, 8 -> Log.e("ProfileInstaller", resultCodeString, diagnostics as Throwable?)
            else -> Log.d("ProfileInstaller", resultCodeString)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    /**
     * Returns null both when no client was acquired and when the remote call fails, so callers
     * cannot tell those cases apart.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? =
        (target as ContentProviderClient?)?.let {
            try {
                // The selection is fixed to a single placeholder, which selectionArgs fill.
                it.query(uri, projection, "query = ?", selectionArgs, null, null)
            } catch (e: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", e)
                null
            }
        }

    /**
     * The executor has no core threads and at most one worker, and with core timeout allowed the
     * worker exits after 15 idle seconds, so no thread lingers once loading is done.
     */
    override fun init(bridge: LoadCallback) {
        ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), NamedThreadFactory("EmojiCompatInitializer")
        ).apply {
            allowCoreThreadTimeOut(true)
        }.apply {
            // The runnable gets this handler, the callback and the executor, and runs on that
            // executor's single thread.
            execute(TaskRunnable(this@MultiHandler, bridge, this, 4))
        }
    }

    /**
     * Releases the client from the Uri constructor; query uses the same client, so no queries
     * should follow this call.
     */
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Takes the last entry from a deque on the fragment manager in target, looks up the fragment
     * by that entry's id through findByWho, and hands it the result code and data.
     */
    override fun onActivityResult(result: Any?) {
        val outcome = result as ActivityOutcome
        val fragmentManager = target as V_2
        // pollLast removes the entry, so each result is consumed once; an empty deque yields null
        // and only a warning.
        val record = fragmentManager.E.pollLast() as Q_2?
        if (record == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
        } else {
            val store = fragmentManager.c
            val who = record.a
            val fragment = store.findByWho(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            } else {
                fragment.s(record.b, outcome.resultCode, outcome.data)
            }
        }
    }

    /**
     * Space left for children is the width minus the right padding, for example a width of 400
     * with right padding 16 gives 384.
     */
    override fun getAvailableCount(): Int =
        (target as ChildLayout).run {
            width - paddingRight()
        }

    /**
     * Only format 15 (UPC-A) is accepted; the contents get a leading zero and are passed on with format 8.
     *
     * @throws IllegalArgumentException for any other format
     */
    override fun encodeUpcA(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix =
        run {
            if (format != 15)
                throw IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormatName(format))

            // The leading zero makes a 12-digit UPC-A code into 13 digits, so 012345678905 becomes
            // 0012345678905, which the EAN encoder takes under format 8.
            val numberZerosAndParity = "0$contents"

            (target as EanEncoder).encode(numberZerosAndParity, 8, hints)
        }

    override fun getChildView(index: Int): View? = (target as ChildLayout).childAt(index)

    override fun getChildCount(): Int = (target as ChildLayout).childCount()

    /**
     * Left edge widened by the decoration inset and margin, for example left 100, inset 4 and
     * margin 8 give 88.
     */
    override fun getLeftOffset(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.left - layoutParams.decorInsets.left - layoutParams.leftMargin
    }

    /**
     * Right edge widened the same way, for example right 300, inset 4 and margin 8 give 312.
     */
    override fun getRightOffset(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.right + layoutParams.decorInsets.right + layoutParams.rightMargin
    }

    override fun stopListening(query: QueryKey?) {
    }

    override fun startListening(
        query: QueryKey,
        tag: ListenTag,
        listener: ListenCallback,
        onComplete: ListenCallback
    ) {
        // Listening is not started at once; the Repository schedules a RestoreTask carrying the
        // query and onComplete.
        val event = RestoreTask(this, query, onComplete)
        (target as Repository).schedule(event)
    }

    /**
     * Kind 24 forwards to the ActionMenuView's callback when one is set; every other kind treats
     * target as a Toolbar.
     */
    override fun prepareMenu(menu: MenuModel) {
        when (kind) {
            24 -> {
                (target as ActionMenuView).E?.prepareMenu(menu)
            }
            else -> {
                val toolbar = target as Toolbar
                val expandedMenuView = toolbar.a.C
                // If there is no menu view, or its overflow is not showing, every entry in the
                // listener list is visited first; the copy-on-write list lets this iteration run
                // on a snapshot while entries change.
                if (expandedMenuView == null || !expandedMenuView.isOverflowShowing()) {
                    val menuEventsListener = toolbar.P
                    (menuEventsListener.b as CopyOnWriteArrayList<MenuItemProvider>).forEach {
                        (it as L_2).a.t()
                    }
                }
                // The toolbar's menu callback, if set, is asked to prepare the menu whether or not
                // the overflow is showing.
                val expandedMenu = toolbar.a0
                expandedMenu?.prepareMenu(menu)
            }
        }
    }

    /**
     * Acts only for a non-null owner, and only when the fragment's k0 flag is set.
     */
    override fun k(owner: Any?) {
        if (owner as t_2? != null) {
            val fragment = target as q_2
            if (fragment.k0) {
                val container = fragment.K()
                // A view that already has a parent cannot be placed as content elsewhere, so this
                // fails at once with IllegalStateException.
                if (container.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (fragment.o0 != null) {
                    // The message is built only when debug logging is enabled for this tag.
                    if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
                        Log.d("FragmentManager", "DialogFragment $this setting the content view on ${fragment.o0}")
                    }
                    fragment.o0.setContentView(container)
                }
            }
        }
    }

    /**
     * Joins the resolver's base directory and the file name with the platform separator, so a base
     * d and the name a.txt give d/a.txt on Android; nothing is normalised.
     */
    fun resolveFile(filename: String): String =
        "${(target as PathResolver).options.baseDir}${File.separator}$filename"

    fun logEvent(eventName: String?, params: Bundle?) {
        // Events are dropped silently while automatic logging is disabled in UserSettings.
        if (UserSettings.isAutoLogEnabled()) (target as EventLogger).logEvent(eventName, params)
    }

    /**
     * Tries the installed security providers in a fixed order of preference and returns the first
     * instance that is built without throwing.
     */
    override fun createSecureInstance(uri: String): Any {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = mutableListOf<Provider>()
        for (providerName in providerNames) {
            // Providers that are not installed are skipped, so the list may be shorter than three
            // or empty.
            Security.getProvider(providerName)?.let { providers.add(it) }
        }
        var exception: Exception? = null
        for (provider in providers) {
            try {
                return (target as N_2).h(uri, provider)
            } catch (e: Exception) {
                // Only the first failure is kept as the cause; later ones are discarded.
                if (exception == null) {
                    exception = e
                }
            }
        }
        // Reached when every provider failed or none was installed, and in the latter case the
        // cause is null.
        throw GeneralSecurityException("No good Provider found.", exception)
    }

    /**
     * Kind 24 routes the selection from an ActionMenuView through its toolbar; other kinds forward
     * it to the toolbar's menu callback and return false when none is set.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean =
        when (kind) {
            24 -> {
                val menuItemDispatcher = (target as ActionMenuView).J
                var handled = false
                if (menuItemDispatcher != null) {
                    val toolbar = (menuItemDispatcher as ToolbarMenuClickListener).toolbar as Toolbar
                    // The first check short-circuits, so when it returns true the window callback
                    // is never asked.
                    val result = if (toolbar.P.a()) {
                        true
                    } else {
                        // The listener must be a MultiHandler whose target is a ToolbarActionHost;
                        // any other listener throws ClassCastException.
                        val listener = toolbar.R
                        if (listener != null) {
                            ((listener as MultiHandler).target as ToolbarActionHost).windowCallback
                                .onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (result) {
                        handled = true
                    }
                }
                handled
            }
            else -> {
                (target as Toolbar).a0?.onMenuItemSelected(menu, item) ?: false
            }
        }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Calls on this channel are ignored.
    }

    /**
     * Completes the future with the failure only if it holds no value yet; the compare-and-set
     * from null makes a second call, or a call after a value was set, do nothing, and only the
     * winning call runs complete.
     */
    fun setException(exception: Exception) {
        (target as SettableTask).run {
            val failure = FailureValue(exception)
            if (FutureBase.atomicHelper.compareAndSetValue(this, null, failure)) {
                FutureBase.complete(this)
            }
        }
    }

    /**
     * Reads the token from the finished task and works with the FirebaseAuth instance of the app
     * named by the AuthUserImpl; reading task.result throws if the task failed.
     */
    override fun then(task: Task<Any?>): Any? =
        (task.result as TokenResult).let { result ->
            FirebaseAuth.getInstance(AppInstance.getByName((target as AuthUserImpl).appName)).run {
                val idToken: String = result.token
                H_2.h(idToken)
                H_2.d(idToken)
                val tenantId = i
                var authCredential: ActionSettings? = null
                // ActionSettings are built only when a tenant id is present; otherwise null is
                // passed along with the token.
                if (tenantId != null) {
                    authCredential = ActionSettings(ActionSettingsBuilder())
                    authCredential.tenantId = tenantId
                }
                e.zza(
                    a,
                    authCredential,
                    idToken
                )
            }
        }

    /**
     * Visitor step whose return value becomes the next accumulator: kind 26 collects writes, and
     * other kinds stop the listeners of sync points.
     */
    override fun apply(relativePath: NodePath, value: Any?, accumulator: Any?): Any? =
        when (kind) {
            26 -> {
                // Each node is added as a write at target joined with relativePath, and the new
                // WriteSet becomes the next accumulator.
                val node = value as TreeNode
                (accumulator as WriteSet).withWrite((target as NodePath).child(relativePath), node)
            }
            else -> {
                (value as SyncPoint).let { syncPoint ->
                    val empty = relativePath.isEmpty()
                    val syncIndex = target as SyncIndex
                    // Below the root, a sync point with a complete view only needs that view's
                    // listener stopped; at the root, or without a complete view, every query
                    // view's listener is stopped.
                    if (!empty && syncPoint.hasCompleteView()) {
                        val query = syncPoint.completeView().query
                        val listenHandler = syncIndex.listenHandler
                        val listenKey = SyncIndex.listenKey(query)
                        // The query is untracked before its listener is told to stop.
                        syncIndex.untrack(query)
                        listenHandler.stopListening(listenKey)
                    } else {
                        for (view in syncPoint.queryViews() as ArrayList<QueryView>) {
                            val query = view.query
                            val listenHandler = syncIndex.listenHandler
                            val listenKey = SyncIndex.listenKey(query)
                            syncIndex.untrack(query)
                            listenHandler.stopListening(listenKey)
                        }
                    }
                    // This branch carries no accumulated value, so it always returns null.
                    null
                }
            }
        }
}
