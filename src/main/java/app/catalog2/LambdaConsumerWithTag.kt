/*
 * Passes each accepted value to the lambda, and all five TYPE branches, including else, call it in
 * the same way.
 */
package app.catalog2

class LambdaConsumerWithTag(val TYPE: Int, val lambda: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (TYPE) {
            0 -> lambda(value)
            1 -> lambda(value)
            2 -> lambda(value)
            3 -> lambda(value)
            else -> lambda(value)
        }
    }
}
