/*
 * Calls the wrapped function with each accepted value; kind 0 and every other kind behave alike.
 */
package app.account2

import functional.ThrowingConsumer

class ConsumerSwitch(private val kind: Int, private val function: (Any) -> Unit) :
    ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
