package imagepicker

import io.flutter.plugin.common.StandardMessageCodec

object ImagePickerCodec {
    /** The channels carry standard values only. */
    val instance: StandardMessageCodec = StandardMessageCodec.INSTANCE
}
