/*
 * Forwards each accepted value to the wrapped function, making the same direct call for any kind.
 */
package app.account2

import functional.ThrowingConsumer

class ConsumerWrapper(private val kind: Int, private val function: (Any) -> Unit) :
    ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
