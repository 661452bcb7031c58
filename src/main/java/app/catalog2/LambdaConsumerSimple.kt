/*
 * Passes each accepted value to the lambda, whatever TYPE holds.
 */
package app.catalog2

class LambdaConsumerSimple (val TYPE: Int, val lambda: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (TYPE) {
            0 -> lambda(value)
            else -> lambda(value)
        }
    }
}
