package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the page thumbnails of an issue: pages are shown in pairs of facing pages, so a gap is
 * left only between spreads. Right-to-left issues put the gap on the other side.
 */
class PageDecoration(private val rightToLeft: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            outRect.setEmpty()
            return
        }
        val gap = (GAP_DP * view.resources.displayMetrics.density).toInt()
        // The cover stands alone; after it, pages 1-2, 3-4... face each other.
        val startsSpread = position == 0 || position % 2 == 1
        val before = if (startsSpread && position > 0) gap else 0
        if (rightToLeft) outRect.set(0, 0, before, 0) else outRect.set(before, 0, 0, 0)
    }

    companion object {
        private const val GAP_DP = 8
    }
}
