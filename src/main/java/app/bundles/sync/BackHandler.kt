/*
 * Consumer that routes each value by its type tag.
 */
package app.bundles.sync

import qp.ValueHolder

class BackHandler(
    val type: Int,
    val target: Any
) : mt.e_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Types 0 and 1 call target as a one-argument function. Every other type stores the value
        // into target as a ValueHolder, so target must match the tag or the cast fails.
        when (type) {
            0 -> {
                val callback = target as (Any?) -> Unit
                callback.invoke(value)
            }
            1 -> {
                val callback = target as (Any?) -> Unit
                callback.invoke(value)
            }
            else -> {
                (target as ValueHolder).value = value
            }
        }
    }

}
