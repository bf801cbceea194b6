package channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * A named channel on the messenger: each message is decoded with [codec] and handed on with a
 * reply that encodes the answer. Handlers run on [taskQueue] when one is given.
 */
class MessageChannel(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: StandardMessageCodec,
    private val taskQueue: BinaryMessenger.TaskQueue?,
    val kind: Int
) {
    /**
     * [reply] takes the plain answer; the channel's codec encodes it before it is sent.
     */
    fun interface MessageHandler {
        fun onMessage(message: Any?, reply: (Any?) -> Unit)
    }

    /** A null handler unregisters the channel. */
    fun setMessageHandler(handler: MessageHandler?) {
        // [taskQueue] is passed even when the handler is cleared.
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                it.onMessage(codec.decodeMessage(message)) { answer -> reply(codec.encodeMessage(answer)) }
            }
        }, taskQueue)
    }
}
