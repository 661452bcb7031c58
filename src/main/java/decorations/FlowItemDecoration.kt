package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R

/**
 * Separates the blocks of the article flow: every block but the first is set off from the one
 * above it by the feed's margin.
 */
class FlowItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.top = parent.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin)
        }
    }
}
