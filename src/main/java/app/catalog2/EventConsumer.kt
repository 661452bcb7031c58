package app.catalog2

/**
 * Hands each event-bus event to [action]. [kind] tells the subscriptions apart for their
 * callers; every kind runs the action.
 */
class EventConsumer<T>(private val kind: Int, private val action: (T) -> Unit) : mt.e_2<T> {
    override fun accept(event: T) {
        action(event)
    }
}
