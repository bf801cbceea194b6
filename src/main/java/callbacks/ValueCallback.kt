package callbacks

/**
 * Declares no methods; it only names a callback type.
 */
interface ValueCallback
