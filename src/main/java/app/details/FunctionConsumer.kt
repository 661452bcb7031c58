/*
 * Consumer adapter that forwards each accepted value, null included, to the wrapped function.
 */
package app.details

class FunctionConsumer(val function: (Any?) -> Unit) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
