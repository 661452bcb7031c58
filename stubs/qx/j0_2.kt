// Stands for kotlinx.coroutines' DeferredCoroutine: the coroutine async starts.
package qx

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause1

@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
open class j0_2<T>(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<T>(parentContext, true, active), Deferred<T> {

    private var value: T? = null

    override fun onCompleted(value: T) {
        this.value = value
    }

    @ExperimentalCoroutinesApi
    override fun getCompleted(): T {
        check(isCompleted) { "This job has not completed yet" }
        getCompletionExceptionOrNull()?.let { throw it }
        return value as T
    }

    override suspend fun await(): T = awaitInternal() as T

    override val onAwait: SelectClause1<T>
        get() = onAwaitInternal as SelectClause1<T>
}
