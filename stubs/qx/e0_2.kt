// Stands for kotlinx.coroutines' CoroutineStart: isLazy, and invoke hands on to the real start.
package qx

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi

enum class e0_2 {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    fun isLazy(): Boolean = this == LAZY

    /** Starts the block with the receiver, completing into completion, the way this start says. */
    @OptIn(InternalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    operator fun <R, T> invoke(block: (R, Continuation<T>) -> Any?, receiver: R, completion: Continuation<T>) {
        CoroutineStart.valueOf(name).invoke(block as suspend R.() -> T, receiver, completion)
    }
}
