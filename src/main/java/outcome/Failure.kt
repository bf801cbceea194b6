package outcome

/**
 * Wraps a throwable; Outcome.toReply turns it into an error list.
 */
class Failure(val exception: Throwable)
