package search

import androidx.lifecycle.Observer
import app.catalog.Interest
import blocks.SectionHeaderBlock
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.core.Result
import viewflow.ViewFlowBlock

/**
 * Shows the interests section (header and carousel) after the publications and books while the
 * query finds interests, and removes it when it finds none or fails. kind tells the call sites
 * apart.
 */
class InterestsResultObserver(val kind: Int, private val adapter: SearchResultsArticlesAdapter) :
    Observer<Result<List<Interest>>> {

    override fun onChanged(value: Result<List<Interest>>) {
        when (value) {
            is Result.Success -> {
                if (value.data.isEmpty()) {
                    adapter.removeInterestsSection()
                } else if (adapter.mData.none { SearchResultsArticlesAdapter.isSearchInterests(it) }) {
                    var at = if (adapter.isSearchPublications()) 2 else 0
                    if (adapter.mData.any { SearchResultsArticlesAdapter.isSearchBooks(it) }) at += 2
                    at = minOf(at, adapter.mData.size)
                    adapter.mData.add(at, ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.Type.SEARCH_INTERESTS)))
                    adapter.mData.add(at + 1, ViewFlowBlock(SearchResultsArticlesView.InterestsCarousel()))
                    adapter.notifyItemRangeInserted(at, 2)
                }
            }
            is Result.Error -> adapter.removeInterestsSection()
            else -> {}
        }
    }
}
