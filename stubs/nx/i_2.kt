// Stands for Kotlin's sequence builder iterator (kotlin.sequences.SequenceBuilderIterator, internal):
// runs a sequence builder one value at a time; d = the next step.
package nx

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class i_2<T> : Iterator<T>, Continuation<Unit> {
    private var state = NOT_READY
    private var nextValue: T? = null

    @JvmField
    var d: Continuation<Unit>? = null

    /** Hands a value to the iterator and suspends until it is taken. */
    suspend fun yield(value: T) {
        nextValue = value
        state = READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            d = c
            COROUTINE_SUSPENDED
        }
    }

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                NOT_READY -> {}
                READY -> return true
                DONE -> return false
                else -> throw IllegalStateException("Unexpected state of the iterator: $state")
            }
            state = FAILED
            val step = d!!
            d = null
            step.resumeWith(Result.success(Unit))
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = NOT_READY
        @Suppress("UNCHECKED_CAST")
        val result = nextValue as T
        nextValue = null
        return result
    }

    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
        state = DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val NOT_READY = 0
        const val READY = 1
        const val DONE = 2
        const val FAILED = 3
    }
}
