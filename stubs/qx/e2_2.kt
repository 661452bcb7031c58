// Stands for kotlinx.coroutines' StandaloneCoroutine: the coroutine launch starts. c = cancel.
package qx

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
open class e2_2(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, true, active) {

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }

    fun c(cause: kotlinx.coroutines.CancellationException?) {
        cancel(cause)
    }
}
