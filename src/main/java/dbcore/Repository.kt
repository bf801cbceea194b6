package dbcore

import java.util.concurrent.Executors

/** Runs its tasks one by one on its own daemon thread, "Repository". */
class Repository {
    /**
     * A daemon thread does not keep the JVM from exiting.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "Repository").apply { isDaemon = true } }

    fun schedule(task: Runnable) = executor.execute(task)
}
