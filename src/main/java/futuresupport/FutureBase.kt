package futuresupport

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

/** A future set once; its listeners run once it is set. */
open class FutureBase {
    val value = AtomicReference<Any?>()
    private val listeners = ConcurrentLinkedQueue<Runnable>()

    fun addListener(listener: Runnable) {
        listeners.add(listener)
        // A listener added after the value is set runs at once, on the adding thread.
        if (value.get() != null) complete(this)
    }

    object AtomicHelper {
        fun compareAndSetValue(future: FutureBase, expect: Any?, update: Any?) = future.value.compareAndSet(expect, update)
    }

    companion object {
        val atomicHelper = AtomicHelper

        /** Runs each waiting listener, each once. */
        fun complete(future: FutureBase) {
            // Poll removes each listener before it runs, so concurrent completes never run one
            // twice.
            while (true) (future.listeners.poll() ?: return).run()
        }
    }
}
