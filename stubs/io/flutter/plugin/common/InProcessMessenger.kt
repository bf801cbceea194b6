// Stand-in for the Flutter engine: one process plays both sides of the messenger.
package io.flutter.plugin.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Delivers each message to this process's own handler; without a task queue it runs on the
 * sender's thread, not Flutter's main thread.
 */
class InProcessMessenger : BinaryMessenger {
    private class Queue : BinaryMessenger.TaskQueue {
        val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    }

    private val handlers = ConcurrentHashMap<String, Pair<BinaryMessenger.BinaryMessageHandler, BinaryMessenger.TaskQueue?>>()

    override fun makeBackgroundTaskQueue(): BinaryMessenger.TaskQueue = Queue()

    override fun setMessageHandler(
        channel: String,
        handler: BinaryMessenger.BinaryMessageHandler?,
        taskQueue: BinaryMessenger.TaskQueue?
    ) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to taskQueue
    }

    override fun send(channel: String, message: ByteArray?, callback: (ByteArray?) -> Unit) {
        val (handler, queue) = handlers[channel] ?: return callback(null)
        val delivery = Runnable { handler.onMessage(message, callback) }
        if (queue is Queue) queue.executor.execute(delivery) else delivery.run()
    }
}
