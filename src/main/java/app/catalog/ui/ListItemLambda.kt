/*
 * Maps the item at an index through the mapper; indices outside items throw.
 */
package app.catalog.ui

class ListItemLambda(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
