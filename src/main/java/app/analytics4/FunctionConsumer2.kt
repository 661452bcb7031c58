package app.analytics4

/**
 * Wraps a one-argument function as an mt.e_2. kind does not change what accept does.
 */
class FunctionConsumer2(val kind: Int, val function: (Any?) -> Unit) : mt.e_2<Any?> {
    // every kind forwards the value to the wrapped function
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            else -> function(value)
        }
    }


}
