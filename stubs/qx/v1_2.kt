// Stands for kotlinx.coroutines' LazyStandaloneCoroutine: a launched coroutine that runs its block
// when started.
package qx

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope

class v1_2(parentContext: CoroutineContext, block: (Any?, Any?) -> Any?) : e2_2(parentContext, false) {

    @Suppress("UNCHECKED_CAST")
    private val continuation = (block as suspend CoroutineScope.() -> Unit).createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.intercepted().resumeWith(Result.success(Unit))
    }
}
