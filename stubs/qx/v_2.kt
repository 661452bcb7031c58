// Stands for kotlinx.coroutines' context helpers (kotlinx.coroutines.CoroutineContextKt):
// b = newCoroutineContext, a = foldCopies.
package qx

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

object v_2 {

    /** The context of a coroutine started in scope with the given context (none: empty). */
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun b(scope: CoroutineScope, context: CoroutineContext?): CoroutineContext =
        scope.newCoroutineContext(context ?: EmptyCoroutineContext)

    /**
     * original + appended, with copyable thread-context elements copied for a new coroutine or
     * merged with their counterpart in appended.
     */
    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun a(original: CoroutineContext, appended: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
        val originalHasCopyable = original.fold(false, w_2.h)
        val appendedHasCopyable = appended.fold(false, w_2.h)
        if (!originalHasCopyable && !appendedHasCopyable) {
            return original + appended
        }
        var leftover = appended
        val folded = original.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
            if (element !is CopyableThreadContextElement<*>) return@fold result + element
            val newElement = leftover[element.key]
            if (newElement == null) {
                result + if (isNewCoroutine) element.copyForChild() else element
            } else {
                leftover = leftover.minusKey(element.key)
                result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
            }
        }
        if (appendedHasCopyable) {
            leftover = leftover.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
                if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
            }
        }
        return folded + leftover
    }
}
