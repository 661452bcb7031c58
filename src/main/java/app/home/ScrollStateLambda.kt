/*
 * When the value is at most 1, sets the adapter's pending RSS flag and expands the third item;
 * otherwise it clears both.
 */
package app.home

import app.viewmodel.items.ExpandableItem

class ScrollStateLambda(private val fragment: HomeFragment2) : (Int) -> Unit {
    override fun invoke(threshold: Int) {
        fragment.adapter?.let { adapter ->
            val expanded = threshold <= 1
            adapter.pendingRssFlag = expanded
            // The third item is touched only when it exists and is expandable.
            if (adapter.items.size > 2) {
                val content = adapter.getItem(2).item
                if (content is ExpandableItem) {
                    content.expanded = expanded
                    adapter.notifyItemChanged(2)
                }
            }
        }
    }
}
