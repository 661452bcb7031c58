/*
 * Wraps a callback as a consumer; every kind forwards the item to the same callback unchanged.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class ChoiceConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            else -> callback(t)
        }
    }
}
