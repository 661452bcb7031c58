/*
 * Passes each accepted value to the wrapped one-argument function. Every kind code, including ones
 * outside 0 to 2, takes the same path, so the result does not depend on the kind.
 */
package app.account2

import functional.ThrowingConsumer

class FunctionConsumer(private val kind: Int, private val callback: Function1<*, *>) : ThrowingConsumer<Any?> {
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> {
                // The cast throws at call time if callback is not a Function1.
                val function = callback as Function1<Any?, Any?>
                function(arg)
            }

            1 -> {
                val function = callback as Function1<Any?, Any?>
                function(arg)
            }

            2 -> {
                val function = callback as Function1<Any?, Any?>
                function(arg)
            }

            else -> {
                val function = callback as Function1<Any?, Any?>
                function(arg)
            }
        }
        Unit
    }
}
