package app.di5

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView

/**
 * Span sizes of the books grid: book cells take one column, the loading row the whole width.
 */
class DebugStringViewHolder(
    private val booksView: SearchResultsBooksView,
    private val spanCount: Int,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val recycler = booksView.findViewById<RecyclerView>(R.id.search_results_publications_items_view)
        val viewType = recycler?.adapter?.getItemViewType(position)
        return if (viewType == LOADING_VIEW_TYPE) spanCount else 1
    }

    companion object {
        const val LOADING_VIEW_TYPE = 25
    }
}
