// Stands for kotlinx.coroutines' EventLoop (internal): a queue of tasks run by one blocked thread.
// K0 = incrementUseCount, I0 = decrementUseCount, M0 = processNextEvent.
package qx

import java.util.ArrayDeque
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class x0_2(private val thread: Thread) : CoroutineDispatcher() {

    private val queue = ArrayDeque<Runnable>()
    private var useCount = 0L

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(queue) { queue.addLast(block) }
        if (Thread.currentThread() !== thread) {
            LockSupport.unpark(thread)
        }
    }

    private fun delta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    fun K0(unconfined: Boolean) {
        useCount += delta(unconfined)
    }

    /** The loop of the current thread is released when its last user is done. */
    fun I0(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        check(useCount == 0L) { "Extra decrementUseCount" }
        if (h2_2.a.get() === this) {
            h2_2.a.remove()
        }
    }

    /** Runs one queued task; returns how long to park before the next (0: there is more now). */
    fun M0(): Long {
        val task = synchronized(queue) { queue.pollFirst() } ?: return Long.MAX_VALUE
        task.run()
        return if (synchronized(queue) { queue.isEmpty() }) Long.MAX_VALUE else 0L
    }
}
