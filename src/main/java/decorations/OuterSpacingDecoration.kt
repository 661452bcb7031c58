package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pagesets.PageSetItem

/**
 * Spacing of a horizontal strip of page thumbnails that is inset from the list's edges:
 * [spacing] pixels before every page and after the last one. When [fullWidth] is set and the
 * pages don't fill the list, the spare room is shared out at both ends.
 */
class OuterSpacingDecoration(
    private val spacing: Int,
    private val pages: List<PageSetItem>,
    private val fullWidth: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        outRect.left = spacing
        if (position == pages.size - 1) {
            outRect.right = spacing
        }
        if (fullWidth && pages.isNotEmpty()) {
            val spare = SpacingMath.spareWidth(parent, view, pages.size, spacing * (pages.size + 1))
            if (position == 0) {
                outRect.left += spare / 2
            }
            if (position == pages.size - 1) {
                outRect.right += spare - spare / 2
            }
        }
    }
}
