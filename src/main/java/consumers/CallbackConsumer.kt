package consumers

/** Hands each value to [callback]; [kind] tells the subscriptions apart. */
class CallbackConsumer(
    @JvmField val kind: Int,
    private val callback: (Any?) -> Unit,
) : functional.e_2<Any?> {

    override fun accept(value: Any?) {
        callback(value)
    }
}
