/*
 * Consumer that carries an integer type tag alongside its action.
 */
package app.bundles.sync

class IndexedConsumer(
    val type: Int,
    val action: (Any?) -> Unit
) : mt.e_2<Any?> {

    override fun accept(value: Any?) {
        // Every tag value, including those outside 0 to 2, passes the value unchanged to action.
        when (type) {
            0 -> {
                action.invoke(value)
            }
            1 -> {
                action.invoke(value)
            }
            2 -> {
                action.invoke(value)
            }
            else -> {
                action.invoke(value)
            }
        }
    }
}
