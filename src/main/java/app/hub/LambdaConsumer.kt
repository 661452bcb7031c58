/*
 * Adapts a Kotlin function to ThrowingConsumer, passing each argument through unchanged.
 */
package app.hub

import functional.ThrowingConsumer

class LambdaConsumer(
    private val function: (Any?) -> Unit
) : ThrowingConsumer<Any?> {

    override fun accept(arg0: Any?) {
        function(arg0)
    }
}
