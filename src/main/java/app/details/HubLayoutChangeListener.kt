/*
 * On each layout change, stores the recycler's measured width in the owner's section adapter. Only
 * when that width has changed does it refresh every publication row, so those rows lay out again
 * for the new width. Rows are notified in contiguous runs, with one range call per run.
 */
package app.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.model.HubItemView

class HubLayoutChangeListener(
    val hubAdapterOwner: PublicationsHubFragment,
    val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // update adapter with current recycler view width
        val hubAdapter = hubAdapterOwner.sectionAdapter
        // With no adapter yet, or an unchanged width, there is nothing to redraw, so repeated
        // layouts don't re-notify.
        if (hubAdapter == null || hubAdapter.recyclerWidth == recyclerView.measuredWidth) {
            return
        }
        hubAdapter.recyclerWidth = recyclerView.measuredWidth

        hubAdapter.let {
            // notify each contiguous run of publication rows
            var firstChangedItem = -1
            for (i in 0 until it.itemCount) {
                val item = it.getItem(i)
                val rowChanged = item is HubItemView.PublicationsRow

                if (rowChanged) {
                    if (firstChangedItem == -1) {
                        firstChangedItem = i
                    }
                } else {
                    if (firstChangedItem != -1) {
                        // For example, rows at 2, 3 and 4 followed by a non-row at 5 give
                        // notifyItemRangeChanged(2, 3).
                        it.notifyItemRangeChanged(firstChangedItem, i - firstChangedItem)
                        firstChangedItem = -1
                    }
                }
            }

            // A run that reaches the end of the list has no non-row after it to close it, so it is
            // flushed here.
            if (firstChangedItem != -1) {
                it.notifyItemRangeChanged(firstChangedItem, it.itemCount - firstChangedItem)
            }
        }
    }
}
