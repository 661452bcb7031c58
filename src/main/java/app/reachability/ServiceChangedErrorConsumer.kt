package app.reachability

/**
 * Hands each error of the presenter's service-change stream to [handler]; [kind] tells the call sites apart.
 */
class ServiceChangedErrorConsumer(val kind: Int, private val handler: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        handler(value)
    }
}
