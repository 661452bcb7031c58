// Stands for kotlinx.coroutines' BlockingCoroutine: the coroutine runBlocking waits for.
// f = its event loop, r = cancelCoroutine, r0 = isCompleted, J = its final state.
package qx

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class c_2<T>(parentContext: CoroutineContext, private val blockedThread: Thread, @JvmField val f: x0_2?) :
    AbstractCoroutine<T>(parentContext, true, true) {

    private var state: Any? = null

    override val isScopedCoroutine: Boolean
        get() = true

    override fun onCompleted(value: T) {
        state = value
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        state = r_2(cause)
    }

    override fun afterCompletion(state: Any?) {
        // wake up the blocked thread
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread)
        }
    }

    fun r(cause: Throwable?): Boolean = cancelCoroutine(cause)

    fun r0(): Boolean = isCompleted

    /** The value, or qx.r_2 with the cause when the coroutine failed. */
    fun J(): Any? = state
}
