/*
 * Lets one callback serve as both a consumer and a DismissListener.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class MainCallbackConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : mt.e_2<Any?>, app.core.DismissListener {
    /**
     * A dismiss carries no item, so the callback receives null.
     */
    override fun onDismiss() = accept(null)

    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback(t)
            else -> callback(t)
        }
    }
}
