package decorations

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal object SpacingMath {
    /**
     * The width left over when [count] items as wide as [view] and [gaps] pixels of spacing are
     * laid out in [parent]; 0 when they fill it or the sizes are not known yet.
     */
    fun spareWidth(parent: RecyclerView, view: View, count: Int, gaps: Int): Int {
        val available = parent.width - parent.paddingLeft - parent.paddingRight
        val itemWidth = view.layoutParams?.width?.takeIf { it > 0 } ?: view.measuredWidth
        if (available <= 0 || itemWidth <= 0) {
            return 0
        }
        return (available - count * itemWidth - gaps).coerceAtLeast(0)
    }
}
