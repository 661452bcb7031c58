/*
 * Passes each accepted value to the wrapped action; every type code takes the same path.
 */
package app.layout

import functional.e_2

class ActionConsumer(val type: Int, val action: (T: Any) -> Unit) : e_2<Any> {

    override fun accept(value: Any) {
        when (type) {
            0 -> action(value)
            1 -> action(value)
            else -> action(value)
        }
    }

}
