package socialevents

import android.content.Context
import android.os.Bundle

/** Queues app events for [appId] (null: the app's own id) until they are sent. */
class EventLogger(val context: Context, val appId: String?) {
    val events = ArrayList<Pair<String?, Bundle?>>()

    fun logEvent(eventName: String?, params: Bundle?) {
        // Null names and params are queued as given.
        events.add(eventName to params)
    }
}
