package app.grid

import androidx.recyclerview.widget.GridLayoutManager
import app.collections.bookmark.FeedAdapter
import ralraro.ArticlesFlowAdapter

object SpanSizeLookupFactory {

    /**
     * In grid mode each row takes the span count its layout rules gave it (its state), kept within
     * 1..[columnCount]; otherwise every row takes the full width.
     */
    @JvmStatic
    fun create(gridMode: Boolean, adapter: FeedAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (!gridMode) {
                    return columnCount
                }
                val item = adapter.items.getOrNull(position) ?: return columnCount
                return item.state.coerceIn(1, columnCount)
            }
        }

    /** The same for a list of feed blocks, where each row carries its span. */
    @JvmStatic
    fun create(gridMode: Boolean, adapter: ArticlesFlowAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (!gridMode) {
                    return columnCount
                }
                val block = adapter.mData.getOrNull(position) ?: return columnCount
                return block.getSpan().coerceIn(1, columnCount)
            }
        }
}
