package emojiload

import android.content.pm.ProviderInfo

/**
 * Receives the provider that was found, or the error when loading fails.
 */
interface LoadCallback {
    fun onLoaded(provider: ProviderInfo)

    fun onFailed(error: Throwable)
}
