package urllauncher

import io.flutter.plugin.common.StandardMessageCodec

object UrlLauncherCodec {
    /** The channels carry standard values only. */
    val instance: StandardMessageCodec = StandardMessageCodec.INSTANCE
}
