package app.analytics4

/**
 * Forwards each received value to callback, whatever the mode.
 */
class ForwardingConsumerAlt(private val mode: Int, private val callback: (Any?) -> Unit) : mt.e_2<Any> {
    override fun accept(t: Any?) {
        when (mode) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
