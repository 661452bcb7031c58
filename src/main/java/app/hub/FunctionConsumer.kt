/*
 * Forwards every value given to accept into the wrapped function and discards what the function
 * returns.
 */
package app.hub

class FunctionConsumer(val function: Function1<Any?, Any?>) : mt.e_2<Any?> {

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
