package outcome

import errors.PluginError

/**
 * A value, [Empty], or a [Failure].
 */
class Outcome(val value: Any?) {
    /**
     * The channel's reply: [value] for a success, [code, message, details] for a PluginError,
     * [class name, message, null] for another throwable.
     */
    fun toReply(): List<Any?> = when (val exception = (value as? Failure)?.exception) {
        // Empty and a null value both reply [null]; a success is always a one-item list.
        null -> listOf(if (value === Empty) null else value)
        is PluginError -> listOf(exception.code, exception.message, exception.details)
        else -> listOf(exception.javaClass.simpleName, exception.message, null)
    }
}
