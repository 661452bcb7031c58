/*
 * Forwards each accepted value to f; every kind branch makes the same call.
 */
package app.reachability

class ActionConsumer(
    val kind: Int,
    val f: (Any?) -> Unit
) : mt.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> f(o)
            1 -> f(o)
            else -> f(o)
        }
    }

}
