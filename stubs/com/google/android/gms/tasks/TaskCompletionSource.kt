// Stand-in for Play services tasks: completes the task it holds.
package com.google.android.gms.tasks

class TaskCompletionSource<TResult> {
    val task = Task<TResult>()

    fun setResult(result: TResult?) {
        // Play services throws if the task is already complete; this overwrites.
        task.value = result
        task.isComplete = true
    }

    fun setException(e: Exception) {
        task.exception = e
        task.isComplete = true
    }
}
