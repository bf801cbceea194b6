// Stand-in for Flutter's standard codec: null, booleans, numbers, strings, lists and maps cross
// the messenger as Java-serialized bytes.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class StandardMessageCodec {
    fun encodeMessage(message: Any?): ByteArray? = message?.let {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { out -> out.writeObject(it) }
        bytes.toByteArray()
    }

    fun decodeMessage(message: ByteArray?): Any? =
        message?.let { ObjectInputStream(it.inputStream()).use { input -> input.readObject() } }

    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
