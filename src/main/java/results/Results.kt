package results

import outcome.Failure

object Results {
    /**
     * Wraps a throwable as a Failure, the error form of an Outcome.
     */
    fun createFailure(exception: Throwable): Failure = Failure(exception)
}
