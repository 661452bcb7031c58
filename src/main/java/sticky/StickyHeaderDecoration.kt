package sticky

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.galsalix.SectionHeaderViewHolder

/**
 * Shows [stickyContainer] once the list's section header has scrolled up under [toolbar], and
 * hides it again when the header comes back below it.
 */
class StickyHeaderDecoration(
    private val toolbar: View,
    private val stickyContainer: View,
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        var show = parent.getChildAdapterPosition(first) > 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildViewHolder(child) is SectionHeaderViewHolder) {
                show = child.top <= toolbar.bottom
                break
            }
        }
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (stickyContainer.visibility != visibility) {
            stickyContainer.visibility = visibility
        }
    }
}
