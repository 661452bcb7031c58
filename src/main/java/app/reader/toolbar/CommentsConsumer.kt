package app.reader.toolbar

/**
 * Hands each value, such as a failed load's error, to the wrapped function; [kind] tells the call
 * sites apart.
 */
class CommentsConsumer(val kind: Int, private val target: (Nothing) -> Unit) : mt.e_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as (Any?) -> Unit).invoke(value)
    }
}
