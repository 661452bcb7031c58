package app.consumers

/**
 * Hands each value of a request on to the action; kind tells the call sites apart.
 */
class ActionConsumer<T>(val kind: Int, private val action: (T) -> Unit) : mt.e_2<T> {
    override fun accept(t: T) {
        action(t)
    }
}
