package sharedpreferences

import io.flutter.plugin.common.StandardMessageCodec

object SharedPreferencesCodec {
    /** The channels carry standard values only. */
    val instance: StandardMessageCodec = StandardMessageCodec.INSTANCE
}
