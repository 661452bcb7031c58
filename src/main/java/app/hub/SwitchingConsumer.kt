/*
 * Adapts a Kotlin function to ThrowingConsumer; every type value passes the argument straight to
 * the function.
 */
package app.hub

import functional.ThrowingConsumer

class SwitchingConsumer(
    private val type: Int,
    private val function: (Any?) -> Unit
) : ThrowingConsumer<Any?> {

    override fun accept(arg0: Any?) {
        when (type) {
            0 -> function(arg0)
            else -> function(arg0)
        }
    }
}
