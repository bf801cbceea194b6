package outcome

/**
 * A success with no value.
 */
object Empty
