/*
 * Passes each item unchanged to function; every kind value, including unlisted ones, takes the
 * same path.
 */
package app.account

class IndexedConsumer(
    val kind: Int,
    val function: (Any) -> Unit
) : mt.e_2<Any> {

    override fun accept(item: Any) {
        when (kind) {
            0 -> {
                function(item)
            }
            1 -> {
                function(item)
            }
            else -> function(item)
        }
    }

}
