// Stand-in for the Flutter engine's binary messenger: named channels exchange encoded messages.
package io.flutter.plugin.common

interface BinaryMessenger {
    /** Handlers registered with a task queue run on its background thread. */
    interface TaskQueue

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteArray?, reply: (ByteArray?) -> Unit)
    }

    fun makeBackgroundTaskQueue(): TaskQueue

    /** A null handler unregisters the channel. */
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue? = null)

    /** Sends to the handler under [channel]; with none, the reply is null. */
    fun send(channel: String, message: ByteArray?, callback: (ByteArray?) -> Unit)
}
