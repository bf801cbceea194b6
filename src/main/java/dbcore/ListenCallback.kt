package dbcore

import dbquery.QueryKey

/**
 * Receives the key whose listen completed; a lambda can implement it.
 */
fun interface ListenCallback {
    fun onListenComplete(key: QueryKey)
}
