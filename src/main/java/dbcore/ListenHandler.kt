package dbcore

import dbquery.QueryKey

interface ListenHandler {
    fun stopListening(timestamp: QueryKey?)

    fun onReset(key: QueryKey, newValue: ListenTag, oldValue: ListenCallback, defaultComponentEvent: ListenCallback)
}
