/*
 * Forwards each accepted value to f; all four kind branches call it identically.
 */
package app.subscription

class SubscriptionConsumer(
        val kind: Int,
        val f: (Any?) -> Unit
) : mt.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> f(o)
            1 -> f(o)
            2 -> f(o)
            else -> f(o)
        }
    }

}
