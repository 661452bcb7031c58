package app.publications.ui

import android.view.View
import app.galsalix.PageSetViewHolder
import app.book.BookCategory
import app.filter.popup.CategoryFilterItem
import app.hub.EventSource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import homefeed.HomeFeedCallbacks
import model.ArticleSet
import no.PageSet

/** [type] 0 opens the category filter popup; any other value opens a page set. */
class FilterClickListener2(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val type: Int) : View.OnClickListener {
    /**
     * Arguments are cast by position for each type, so a mismatch throws ClassCastException when
     * the click happens, not when the listener is built.
     */
    override fun onClick(v : View?) {
        when (type) {
            0 -> {
                val publicationsEventSource = first as EventSource
                val filter = second as NewspaperFilter
                @Suppress("UNCHECKED_CAST")
                val categories = third as List<BookCategory>
                // The clicked view is required, so a null view throws here.
                publicationsEventSource.state.k(CategoryFilterItem(filter, categories, v!!))
                publicationsEventSource.state.k(null)
            }
            else -> {
                val listener = first as HomeFeedCallbacks
                val pageSet = second as PageSet
                val holder = third as PageSetViewHolder
                // The page set's menu opens anchored at the clicked view, starting at its first page.
                listener.onItemClicked(ArticleSet(pageSet, 0), v ?: holder.menuView)
            }
        }
    }
}
