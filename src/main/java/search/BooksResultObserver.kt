package search

import androidx.lifecycle.Observer
import app.book.Book
import blocks.SectionHeaderBlock
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.core.Result
import viewflow.ViewFlowBlock

/**
 * Shows the books section (header and carousel) after the publications while the query finds
 * books, and removes it when it finds none or fails. kind tells the call sites apart.
 */
class BooksResultObserver(val kind: Int, private val adapter: SearchResultsArticlesAdapter) :
    Observer<Result<List<Book>>> {

    override fun onChanged(value: Result<List<Book>>) {
        when (value) {
            is Result.Success -> {
                if (value.data.isEmpty()) {
                    adapter.removeBooksSection()
                } else if (adapter.mData.none { SearchResultsArticlesAdapter.isSearchBooks(it) }) {
                    val at = minOf(if (adapter.isSearchPublications()) 2 else 0, adapter.mData.size)
                    adapter.mData.add(at, ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.Type.SEARCH_BOOKS)))
                    adapter.mData.add(at + 1, ViewFlowBlock(SearchResultsArticlesView.BooksCarousel()))
                    adapter.notifyItemRangeInserted(at, 2)
                }
            }
            is Result.Error -> adapter.removeBooksSection()
            else -> {}
        }
    }
}
