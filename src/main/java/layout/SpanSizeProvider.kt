package layout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Span sizes for the article lists that switch between one column and a grid. */
object SpanSizeProvider {
    /**
     * In the column (grid) layout each of [adapter]'s rows takes one of the [spanCount] columns;
     * otherwise every row takes all of them, the full width.
     */
    @JvmStatic
    fun create(isColumnLayout: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isColumnLayout) 1 else spanCount
        }
}
