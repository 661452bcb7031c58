// Stands for kotlinx.coroutines' DispatchedCoroutine: runs a withContext block on another dispatcher
// and resumes the caller through its own. f = the updater of the suspend/resume decision
// (0 undecided, 1 suspended, 2 resumed), J = its final state.
package qx

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class n0_2<T>(private val uCont: Continuation<T>, context: CoroutineContext) :
    AbstractCoroutine<T>(context, true, true) {

    @Volatile
    @JvmField
    var _decision = 0

    private var state: Any? = null

    override val isScopedCoroutine: Boolean
        get() = true

    override fun onCompleted(value: T) {
        state = value
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        state = r_2(cause)
    }

    fun J(): Any? = state

    private fun tryResume(): Boolean {
        while (true) {
            when (f.get(this)) {
                0 -> if (f.compareAndSet(this, 0, 2)) return true
                1 -> return false
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun result(): Result<T> {
        val current = state
        return if (current is r_2) Result.failure(current.a) else Result.success(current as T)
    }

    override fun afterCompletion(state: Any?) {
        afterResume(state)
    }

    override fun afterResume(state: Any?) {
        // the caller did not suspend yet: it reads the result itself
        if (tryResume()) return
        uCont.intercepted().resumeWith(result())
    }

    companion object {
        @JvmField
        val f: AtomicIntegerFieldUpdater<n0_2<*>> = AtomicIntegerFieldUpdater.newUpdater(n0_2::class.java, "_decision")
    }
}
