// Stand-in for Play services tasks: the outcome of an operation, set once by its TaskCompletionSource.
package com.google.android.gms.tasks

class Task<TResult> {
    var isComplete = false
        internal set

    var exception: Exception? = null
        internal set

    /**
     * An unfinished task's result reads null here; Play services throws.
     */
    internal var value: TResult? = null

    /** The result; a failed task throws its exception, wrapped. */
    val result: TResult?
        get() = exception?.let { throw RuntimeException(it) } ?: value
}
