package consumers

/** Passes each value to [callback]; [kind] tells the subscriptions apart. */
class FunctionConsumer(
    @JvmField val kind: Int,
    private val callback: (Any?) -> Unit,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        callback(t)
    }
}
