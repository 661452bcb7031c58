package app.callbacks2

/**
 * Hands a successful result to a one-argument function target, whatever the kind.
 */
class ResultMapper(private val kind: Int, private val target: Any) : mt.e_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }
}
