/*
 * Checks ResultAdapter, which settles a Play Services task through a CompletionHolder from
 * method-call style callbacks. success completes the task, error fails it with a
 * PlatformException, and notImplemented leaves it pending.
 */
package app.result

import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.CompletionHolder

@RunWith(RobolectricTestRunner::class)
class ResultAdapterTest {
    private val source = TaskCompletionSource<Any?>()
    private val adapter = ResultAdapter(CompletionHolder(source))

    @Test
    fun successSettlesTheTaskAndNotImplementedLeavesIt() {
        adapter.notImplemented()
        assertFalse(source.task.isComplete)
        adapter.success("done")
        assertEquals("done", source.task.result)
    }

    @Test
    fun errorFailsTheTaskWithAReadableMessageAndMapDetailsOnly() {
        // A null message becomes a generic text, and details that are not a map are replaced by an
        // empty map.
        adapter.error("E1", null, "not a map")
        val failure = source.task.exception as PlatformException
        assertEquals("E1", failure.code)
        assertEquals("An unknown error occurred", failure.message)
        assertEquals(mapOf<String, Any>(), failure.details)
        adapter.error("E2", "bad", mapOf("k" to 1))
        assertEquals(mapOf("k" to 1), (source.task.exception as PlatformException).details)
    }
}
