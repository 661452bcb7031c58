/*
 * Keeps adapter delegates in a SparseArray keyed by the order they are added.
 */
package adapter

import android.util.SparseArray

/** Manages delegates */
class DelegateAdapterManager<ItemType> {

    val delegates = SparseArray<Actions<ItemType>>()

    fun addDelegate(delegate: Actions<ItemType>) {
        // Keys start at 1, so the first delegate gets key 1 and the second gets key 2.
        delegates.put(delegates.size() + 1, delegate)
    }

}
