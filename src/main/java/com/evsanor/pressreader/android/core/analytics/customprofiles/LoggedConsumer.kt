/*
 * Wraps a callback as a consumer; kinds 0 through 3 and any other kind all forward the item to the
 * same callback.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class LoggedConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            else -> callback(t)
        }
    }
}
