package app.common

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs work off the main thread on a shared pool of background threads.
 */
class BackgroundExecutor private constructor() : Executor {

    private val counter = AtomicInteger()

    private val pool: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { runnable ->
        Thread(runnable, "background-" + counter.incrementAndGet()).apply {
            isDaemon = true
            priority = Thread.NORM_PRIORITY - 1
        }
    })

    override fun execute(command: Runnable) {
        pool.execute(command)
    }

    companion object {
        @JvmField
        val instance = BackgroundExecutor()
    }
}
