package googlesignin

import io.flutter.plugin.common.StandardMessageCodec

/**
 * Reuses the library's shared instance.
 */
object GoogleSignInCodec {
    /** The channels carry standard values only. */
    val instance: StandardMessageCodec = StandardMessageCodec.INSTANCE
}
