package app.catalog2

/**
 * Consumer adapter forwarding every value to a one-argument function.
 */
class SimpleConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        // kind is ignored, so every value goes straight to the callback.
        callback.invoke(value)
    }
}
