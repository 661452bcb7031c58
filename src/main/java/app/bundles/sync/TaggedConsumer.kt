/*
 * Consumer with a type tag whose value never changes the result: tags 0, 1 and every other value
 * pass the accepted value unchanged to acceptFun.
 */
package app.bundles.sync

class TaggedConsumer(
    val type: Int,
    val acceptFun: (Any?) -> Unit
) : mt.e_2<Any?> {

    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                acceptFun.invoke(value)
            }
            1 -> {
                acceptFun.invoke(value)
            }
            else -> {
                acceptFun.invoke(value)
            }
        }
    }
}
