package worker

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import app.bridge.MultiHandler
import emoji.MetadataLoader
import emojiload.LoadCallback
import java.util.concurrent.ExecutorService

/**
 * The load for [loader], a [MultiHandler] holding the application context: finds the emoji font
 * provider the device offers, tells [callback], then shuts [executor] down.
 */
class TaskRunnable(
    private val loader: MetadataLoader,
    private val callback: LoadCallback,
    private val executor: ExecutorService,
    val kind: Int
) : Runnable {
    override fun run() {
        try {
            // Exactly one of onLoaded and onFailed is called; finding no provider counts as a
            // failure.
            runCatching { load() }.fold(callback::onLoaded, callback::onFailed)
        } finally {
            // Shuts the executor down even if a callback throws, so its worker thread can end.
            executor.shutdown()
        }
    }

    /**
     * Only the first matching provider is used.
     */
    private fun load(): ProviderInfo =
        ((loader as MultiHandler).target as Context).packageManager
            .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .firstOrNull()?.providerInfo ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
}
