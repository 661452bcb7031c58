/*
 * Sorts pinch listeners, which receive Double notifications, by their priority in the dispatcher's
 * priorityListeners map. Each comparison can add a map entry for a listener it has not seen.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.IDispatcher
import com.rasalexman.kdispatcher.Notification
import java.util.Comparator

// Orders listeners by priority, registering the default priority for listeners not yet known.
class PinchGestureComparator<T>(
    private val dispatcher: IDispatcher,
    private val priority: Int?,
    private val sub: (Double) -> Unit,
    private val ls: List<Function1<Notification<Double>, Unit>>?
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // An unknown listener is stored with the constructor's priority. compareValues ranks null
        // lowest, so a listener at 2 sorts after one whose priority is null.
        val order1 = dispatcher.priorityListeners.getOrPut(o1 as (Notification<Double>) -> Unit) { priority } as Int?
        val order2 = dispatcher.priorityListeners.getOrPut(o2 as (Notification<Double>) -> Unit) { priority } as Int?
        return compareValues(order1, order2)
    }
}
