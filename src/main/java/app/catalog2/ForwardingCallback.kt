/*
 * Passes each value to the stored action and drops its return; every kind does the same.
 */
package app.catalog2

import functional.e_2

class ForwardingCallback(
    private val kind: Int,
    private val action: Function1<Any?, Any?>
) : e_2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> action.invoke(value)
            1 -> action.invoke(value)
            else -> Unit.also { action.invoke(value) }
        }
    }
}
