/*
 * Adapts a one-argument function to e_2 by passing each accepted value, null included, to that
 * function, whatever the kind code.
 */
package app.authorization

import functional.e_2

class ConsumerAdapter(
    private val kind : Int,
    private val block: (Any?) -> Unit,
) : e_2<Any?> {

    override fun accept(value: Any?) {

        when (kind) {

            0 -> {
                block.invoke(value)
            }

            else -> {
                block.invoke(value)
            }

        }

    }

}
