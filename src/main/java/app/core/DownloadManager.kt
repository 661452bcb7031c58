package app.core

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A named queue of background tasks run by a thread pool. Tasks are [BaseTask]s: on a pool whose
 * queue orders its entries, higher priorities run first.
 */
class DownloadManager(val name: String, private val pool: ThreadPoolExecutor) {

    constructor(name: String, coreThreads: Int, maxThreads: Int) : this(
        name,
        ThreadPoolExecutor(coreThreads, maxThreads, 1L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(name))
    )

    /** The tasks waiting to run. */
    val queue: BlockingQueue<Runnable>
        get() = pool.queue

    fun enqueue(task: Runnable) {
        pool.execute(task)
    }

    fun execute(task: Runnable) {
        pool.execute(task)
    }

    fun schedule(task: Runnable) {
        pool.execute(task)
    }

    /** Runs the task; the future tells when it is done. */
    fun submit(task: Runnable): Future<*> {
        val future = PrioritizedFuture(task)
        pool.execute(future)
        return future
    }

    /** A unit of background work; among waiting tasks the higher priority runs first. */
    abstract class BaseTask : Runnable, Comparable<Any> {
        @JvmField
        var priority: Int = 0

        /** Set by [cancel]; a task checks it before doing its work. */
        @Volatile
        @JvmField
        var cancelled: Boolean = false

        open fun cancel() {
            cancelled = true
        }

        override fun compareTo(other: Any): Int = priorityOf(other).compareTo(priority)
    }

    private class PrioritizedFuture(val task: Runnable) :
        java.util.concurrent.FutureTask<Any?>(task, null), Comparable<Any> {

        override fun compareTo(other: Any): Int = priorityOf(other).compareTo(priorityOf(task))
    }

    /** Names its threads after the queue, numbered in creation order. */
    open class NamedThreadFactory(private val name: String) : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(runnable: Runnable): Thread {
            val thread = Thread(runnable, name + "-" + count.incrementAndGet())
            thread.isDaemon = true
            return thread
        }
    }

    companion object {
        private fun priorityOf(task: Any): Int = when (task) {
            is BaseTask -> task.priority
            is PrioritizedFuture -> priorityOf(task.task)
            else -> 0
        }

        /** General background work. */
        @JvmField
        val instance = DownloadManager("Background", 2, 2)

        /** Work of the download service and the statistics. */
        @JvmField
        val executor: ExecutorService = ThreadPoolExecutor(
            2, 2, 1L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("Downloads")
        )

        /** Low-priority work that may wait behind downloads, ordered by task priority. */
        @JvmField
        val background = DownloadManager(
            "BackgroundQueue",
            ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, PriorityBlockingQueue(), NamedThreadFactory("BackgroundQueue"))
        )
    }
}
