/*
 * Forwards each accepted value to f, whatever value kind holds.
 */
package app.reachability

class FunctionConsumer(
    val kind: Int,
    val f: (Any?) -> Unit
) : mt.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> f(o)
            else -> f(o)
        }
    }

}
