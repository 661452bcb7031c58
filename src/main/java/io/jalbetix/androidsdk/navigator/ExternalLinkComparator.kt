/*
 * Sorts external-link listeners, each a notification of a String, by the priority stored in the
 * dispatcher's priorityListeners map. Comparing a listener that has no entry adds one to the map.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.IDispatcher
import com.rasalexman.kdispatcher.Notification
import java.util.Comparator

// Orders listeners by priority, registering the default priority for listeners not yet known.
class ExternalLinkComparator<T>(
    private val dispatcher: IDispatcher,
    private val priority: Int?,
    private val sub: (String) -> Unit,
    private val ls: List<Function1<Notification<String>, Unit>>?
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A listener without an entry gets the constructor's priority. compareValues puts null
        // before any number, so with priority null, a new listener sorts ahead of one stored at 5.
        val order1 = dispatcher.priorityListeners.getOrPut(o1 as (Notification<String>) -> Unit) { priority } as Int?
        val order2 = dispatcher.priorityListeners.getOrPut(o2 as (Notification<String>) -> Unit) { priority } as Int?
        return compareValues(order1, order2)
    }
}
