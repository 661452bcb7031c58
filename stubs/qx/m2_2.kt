// Stands for kotlinx.coroutines' UndispatchedCoroutine: runs a withContext block on the caller's
// dispatcher, resuming the caller directly. d = its context.
package qx

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class m2_2<T>(private val uCont: Continuation<T>, context: CoroutineContext) :
    AbstractCoroutine<T>(context, true, true) {

    @JvmField
    val d: CoroutineContext = context

    private var state: Any? = null

    override val isScopedCoroutine: Boolean
        get() = true

    override fun onCompleted(value: T) {
        state = value
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        state = r_2(cause)
    }

    @Suppress("UNCHECKED_CAST")
    private fun result(): Result<T> {
        val current = state
        return if (current is r_2) Result.failure(current.a) else Result.success(current as T)
    }

    override fun afterCompletion(state: Any?) {
        uCont.intercepted().resumeWith(result())
    }

    override fun afterResume(state: Any?) {
        uCont.resumeWith(result())
    }
}
