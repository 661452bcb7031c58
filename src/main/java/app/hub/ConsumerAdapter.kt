package app.hub

import functional.e_2

// Adapts a Kotlin function to the single-argument callback interface
internal class ConsumerAdapter(private val function: (Any?) -> Unit) : e_2<Any?> {
    /**
     * The value is passed through unchanged, including null.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
