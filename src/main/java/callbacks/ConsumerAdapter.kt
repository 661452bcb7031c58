package callbacks

/**
 * Adapts a Kotlin function to RxJava's Consumer. Every [kind] hands the value, null included, to
 * [target], which must be a one-argument function; its result is dropped.
 */
class ConsumerAdapter(kind: Int, private val target: Any) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?) -> Any?
        function(value)
    }
}
