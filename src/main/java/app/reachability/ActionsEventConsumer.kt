package app.reachability

/**
 * Hands each action event of the reachability presenter to [handler]; [kind] tells the call sites apart.
 */
class ActionsEventConsumer(val kind: Int, private val handler: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        handler(value)
    }
}
