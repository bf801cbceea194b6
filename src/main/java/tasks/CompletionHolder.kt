package tasks

/**
 * Holds the TaskCompletionSource that a channel reply settles.
 */
class CompletionHolder(@JvmField val source: Any?)
