/*
 * Sorts page-label listeners by the priority held in the dispatcher's priorityListeners map. Each
 * listener receives a notification carrying a list of PageLabelInfo. Comparing can add entries to
 * that shared map.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.IDispatcher
import com.rasalexman.kdispatcher.Notification
import java.util.Comparator

// Orders listeners by priority, registering the default priority for listeners not yet known.
class PageLabelInfoComparator<T>(
    private val dispatcher: IDispatcher,
    private val priority: Int?,
    private val sub: (List<PageLabelInfo>) -> Unit,
    private val ls: List<Function1<Notification<List<PageLabelInfo>>, Unit>>?
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // getOrPut stores the constructor's priority for a listener the map lacks. compareValues
        // treats null as smallest, so a null-priority listener sorts before one stored at 1.
        val order1 = dispatcher.priorityListeners.getOrPut(o1 as (Notification<List<PageLabelInfo>>) -> Unit) { priority } as Int?
        val order2 = dispatcher.priorityListeners.getOrPut(o2 as (Notification<List<PageLabelInfo>>) -> Unit) { priority } as Int?
        return compareValues(order1, order2)
    }
}
