/*
 * Tells the list view's listener that the list is near its end. The check runs on each scroll step
 * and on each scroll state change.
 */
package app.publications.ui

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getRemainingItemCount
import com.evsanor.pressreader.android.publications.view.PublicationsListView

internal class PublicationsListPageListener(
    private val listView: PublicationsListView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val remaining = recyclerView.getRemainingItemCount()
        // 0..<5 covers 0 to 4 remaining items, and a negative count never fires. The call repeats
        // for every event in range, so onNearEnd can run several times as the list nears its end.
        if (remaining in 0..<5) {
            listView.listener?.onNearEnd(listView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val remaining = recyclerView.getRemainingItemCount()
        // Same range as above, so a scroll step and a state change in range each call onNearEnd.
        if (remaining in 0..<5) {
            listView.listener?.onNearEnd(listView)
        }
    }
}
