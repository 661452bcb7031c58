/*
 * Forwards each accepted value to the wrapped ValueHandler function and ignores its result.
 */
package app.ui.main


class FunctionConsumer(
    function: ValueHandler
) : mt.e_2<Any?> {

    @JvmField
    val function: Function1<Any?, *> = function

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
