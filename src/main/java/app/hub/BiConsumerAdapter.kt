package app.hub

import functional.b_2

// Adapts a Kotlin function to the two-argument callback interface
internal class BiConsumerAdapter(private val function: (Any?, Any?) -> Unit) : b_2<Any?, Any?> {
    /**
     * Both arguments are passed through unchanged and in order.
     */
    override fun f(t1: Any?, t2: Any?) {
        function(t1, t2)
    }
}
