package profile

import java.io.Serializable

/**
 * Takes an install result code with optional diagnostics, and logs a compressed-profile note.
 */
interface InstallCallback {
    fun onResult(resultCode: Int, diagnostics: Serializable?)

    fun logCompressedDiagnostic()
}
