package pathprovider

import io.flutter.plugin.common.StandardMessageCodec

object PathProviderCodec {
    /** The channels carry standard values only. */
    val instance: StandardMessageCodec = StandardMessageCodec.INSTANCE
}
