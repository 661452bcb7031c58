/*
 * Orders two SelectionInfo listeners for selection-changing events by passing their
 * priorityListeners entries to m3_2.a, o1's first.
 */
package io.jalbetix.androidsdk.navigator

import com.google.android.gms.internal.play_billing.m3_2
import com.rasalexman.kdispatcher.IDispatcher
import java.util.Comparator

class AddSelectionChangingHandlerComparator<T>(
    private val dispatcher: IDispatcher,
    private val priority: Int?,
    private val sub: (SelectionInfo) -> Unit,
    private val ls: List<(SelectionInfo) -> Unit>
) : Comparator<T> {
    // Listeners without a stored priority are registered with the default one
    override fun compare(o1: T, o2: T): Int = m3_2.a(
        dispatcher.priorityListeners.getOrPut(o1 as (Any) -> Unit) {
            priority
        },
        dispatcher.priorityListeners.getOrPut(o2 as (Any) -> Unit) {
            // The lookup for o2 runs after o1's, so when both are absent, o1 is stored first, and
            // each gets priority.
            priority
        })
}
