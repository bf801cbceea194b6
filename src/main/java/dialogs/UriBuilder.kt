package dialogs

import android.net.Uri
import android.os.Bundle

object UriBuilder {
    fun dialogAuthority() = "m.facebook.com"

    /** An https Uri; each parameter goes into the query as text. */
    @Suppress("DEPRECATION")
    fun build(authority: String, path: String, parameters: Bundle): Uri =
        Uri.Builder().scheme("https").authority(authority).path(path).apply {
            // Values go through toString, so a null value becomes the text "null".
            for (key in parameters.keySet()) appendQueryParameter(key, parameters.get(key).toString())
        }.build()
}
