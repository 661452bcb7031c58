/*
 * Wraps a callback as a consumer; each kind passes the item straight to that callback.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class ErrorCallbackConsumer(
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
