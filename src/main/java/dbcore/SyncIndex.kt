package dbcore

import dbquery.QueryKey

class SyncIndex(val listenHandler: ListenHandler) {
    val tracked = HashSet<QueryKey>()

    fun untrack(query: QueryKey) {
        // Removing a query that is not tracked does nothing.
        tracked.remove(query)
    }

    companion object {
        /** A query listens under its own key. */
        fun listenKey(query: QueryKey) = query
    }
}
