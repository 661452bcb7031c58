package search

import androidx.lifecycle.Observer
import blocks.SectionHeaderBlock
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.core.Result
import viewflow.ViewFlowBlock

/**
 * Shows the publications section (header and carousel) at the top of the list while the query
 * finds publications, and removes it when it finds none or fails. kind tells the call sites apart.
 */
class PublicationsResultObserver(val kind: Int, private val adapter: SearchResultsArticlesAdapter) :
    Observer<Result<PublicationsSearchResult>> {

    override fun onChanged(value: Result<PublicationsSearchResult>) {
        when (value) {
            is Result.Success -> {
                val found = value.data.newspapers.data
                if (found.isNullOrEmpty()) {
                    adapter.removePublicationsSection()
                } else if (!adapter.isSearchPublications()) {
                    adapter.mData.add(0, ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.Type.SEARCH_PUBLICATIONS)))
                    adapter.mData.add(1, ViewFlowBlock(SearchResultsArticlesView.PublicationsCarousel()))
                    adapter.notifyItemRangeInserted(0, 2)
                }
            }
            is Result.Error -> adapter.removePublicationsSection()
            else -> {}
        }
    }
}
