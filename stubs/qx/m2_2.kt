// Stands for kotlinx.coroutines' UndispatchedCoroutine: runs a withContext block on the caller's
// dispatcher, resuming the caller directly. d = its context.
package qx

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A scope coroutine (vx.z_2): when the block completes, the caller's continuation is resumed with
 * its result or failure, directly or through its dispatcher as ScopeCoroutine does.
 */
class m2_2<T>(uCont: Continuation<T>, context: CoroutineContext) : vx.z_2<T>(uCont, context) {

    @JvmField
    val d: CoroutineContext = context
}
