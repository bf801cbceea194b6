package futuresupport

/**
 * Holds one throwable, given when it is made; it has no other state.
 */
class FailureValue(val exception: Throwable)
