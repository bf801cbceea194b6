package dbcore

import dbquery.QueryKey

/**
 * Starts and stops listens; stopping takes a query that may be null.
 */
interface ListenHandler {
    fun stopListening(query: QueryKey?)

    fun startListening(query: QueryKey, tag: ListenTag, listener: ListenCallback, onComplete: ListenCallback)
}
