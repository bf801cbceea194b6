package result

/**
 * Receives an activity result of any type T.
 */
interface OutcomeCallback<T> {
    fun onActivityResult(result: T)
}
