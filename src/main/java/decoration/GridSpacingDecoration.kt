package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R

/**
 * Even gaps between the cells of a grid of [spanCount] columns: each column gets the same share of
 * the gap, so the cells keep equal widths. The gap is [spacing] pixels, or the feed's horizontal
 * margin while [spacing] is negative (the default).
 */
class GridSpacingDecoration @JvmOverloads constructor(
    var spacing: Int = -1,
) : RecyclerView.ItemDecoration() {
    var spanCount: Int = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spacing = if (this.spacing >= 0) this.spacing else parent.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin)
        val columns = if (spanCount > 0) spanCount else 1
        val column = position % columns
        outRect.left = column * spacing / columns
        outRect.right = spacing - (column + 1) * spacing / columns
        if (position >= columns) {
            outRect.top = spacing
        }
    }
}
