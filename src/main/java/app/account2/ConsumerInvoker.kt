/*
 * Passes each accepted value straight to the wrapped function, whatever the kind.
 */
package app.account2

import functional.ThrowingConsumer

class ConsumerInvoker(private val kind: Int, private val function: (Any) -> Unit) :
    ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
