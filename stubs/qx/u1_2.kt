// Stands for kotlinx.coroutines' LazyDeferredCoroutine: an async coroutine that runs its block when started.
package qx

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope

class u1_2<T>(parentContext: CoroutineContext, block: (Any?, Any?) -> Any?) : j0_2<T>(parentContext, false) {

    @Suppress("UNCHECKED_CAST")
    private val continuation = (block as suspend CoroutineScope.() -> T).createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.intercepted().resumeWith(Result.success(Unit))
    }
}
