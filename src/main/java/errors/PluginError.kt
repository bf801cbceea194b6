package errors

/**
 * An error the channel replies with its own code, message and details.
 */
class PluginError(val code: String?, override val message: String?, val details: Any?) : Throwable(message)
