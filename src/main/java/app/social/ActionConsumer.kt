package app.social

/**
 * Runs an action on each value that arrives. Type 1 hands the value to a one-argument function.
 */
class ActionConsumer(val type: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(t)
            }
            else -> Unit
        }
    }
}
