/*
 * Runs an IssueOpenAction on each item, which must be a ProfileTracker or the cast throws.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

internal class SingleCallbackConsumer(
    private val callback: IssueOpenAction
) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        callback.invoke(t as ProfileTracker)
    }
}
