/*
 * Passes every accepted value to the wrapped function, whatever kind holds.
 */
package app.account2

import functional.ThrowingConsumer

class IndexedConsumer(
    private val kind: Int,
    private val function: (Any) -> Unit,
) : ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
