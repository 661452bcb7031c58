/*
 * Hands each accepted value to the wrapped function. Every kind value, listed or not, makes the
 * same direct call.
 */
package app.account2

import functional.ThrowingConsumer

class ConsumerSelector(private val kind: Int, private val function: (Any) -> Unit) :
    ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            else -> function(t)
        }
    }
}
