// Stands for kotlinx.coroutines' context helpers (kotlinx.coroutines.CoroutineContextKt):
// h = the fold step that tells whether a context holds a copyable thread-context element.
package qx

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi

object w_2 {
    @OptIn(DelicateCoroutinesApi::class)
    @JvmField
    val h: (Boolean, CoroutineContext.Element) -> Boolean = { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
}
