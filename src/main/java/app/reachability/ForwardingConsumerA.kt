/*
 * Passes each accepted value unchanged to handler; kind 0, kind 1 and every other kind take the
 * same path.
 */
package app.reachability

import functional.ThrowingConsumer

class ForwardingConsumerA(val kind: Int, val handler: (Any?) -> Unit) : ThrowingConsumer<Any?> {


    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                handler.invoke(o)
            }
            1 -> {
                handler.invoke(o)
            }
            else -> {
                handler.invoke(o)
            }
        }
    }



}
