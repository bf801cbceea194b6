package functions

import outcome.Outcome

/**
 * A single-method interface taking an Outcome, so handlers pass lambdas as it.
 */
fun interface Callback {
    fun invoke(outcome: Outcome)
}
