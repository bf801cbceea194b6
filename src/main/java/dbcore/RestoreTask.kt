package dbcore

import dbquery.QueryKey

/** Completes the listen on [key] of [handler] through [callback]. */
class RestoreTask(val handler: ListenHandler, val key: QueryKey, val callback: ListenCallback) : Runnable {
    override fun run() = callback.onListenComplete(key)
}
