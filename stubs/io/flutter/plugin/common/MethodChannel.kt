// Stand-in for Flutter's method channel: a call arrives as [method, arguments]; the reply is
// [result], [code, message, details], or null for a method that is not implemented.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        val codec = StandardMessageCodec.INSTANCE
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val (method, arguments) = codec.decodeMessage(message) as List<*>
                val result = object : Result {
                    override fun success(result: Any?) = reply(codec.encodeMessage(listOf(result)))
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                        reply(codec.encodeMessage(listOf(errorCode, errorMessage, errorDetails)))
                    override fun notImplemented() = reply(null)
                }
                // A handler that throws is answered with an error reply.
                try {
                    it.onMethodCall(MethodCall(method as String, arguments), result)
                } catch (e: RuntimeException) {
                    // Flutter replies with the message and a stack trace; here toString and no
                    // details.
                    result.error("error", e.toString(), null)
                }
            }
        })
    }
}
