/*
 * Passes each accepted value unchanged to handler; kinds 0, 1, 2 and every other kind take the
 * same path, so kind never changes the result.
 */
package app.reachability

import functional.ThrowingConsumer

class ForwardingConsumerC(val kind: Int, val handler: (Any?) -> Unit) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                handler.invoke(o)
            }
            1 -> {
                handler.invoke(o)
            }
            2 -> {
                handler.invoke(o)
            }
            else -> {
                handler.invoke(o)
            }
        }
    }


}
