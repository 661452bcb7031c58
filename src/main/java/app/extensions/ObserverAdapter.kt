/*
 * Wraps a Kotlin function so it can serve as a b0_2, forwarding each a(o) call to it. Equality and
 * hash code come from the wrapped function, so two adapters around equal functions compare equal
 * and hash alike.
 */
package app.extensions

import androidx.lifecycle.b0_2
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: Function1<Any?, Unit>) : b0_2<Any?>, FunctionAdapter {

    override fun a(o: Any?) {
        function.invoke(o)
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        // Only an object that is both a b0_2 and a FunctionAdapter can be equal; anything else,
        // including null, gives false.
        if (other is b0_2<*> && other is FunctionAdapter) {
            result = function == other.functionDelegate
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
