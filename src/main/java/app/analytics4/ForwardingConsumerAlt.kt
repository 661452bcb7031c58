package app.analytics4

/**
 * Forwards each received value to callback, whatever the mode.
 */
class ForwardingConsumerAlt(private val mode: Int, callback: Function1<*, Unit>) : mt.e_2<Any> {
    // Callbacks of any parameter type are taken; each gets the values meant for it.
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as (Any?) -> Unit

    override fun accept(t: Any?) {
        when (mode) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
