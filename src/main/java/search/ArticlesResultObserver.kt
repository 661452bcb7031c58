package search

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import app.core.Result

/**
 * Puts the article results of the current query into the list, after the kept section headers.
 * Results of an older query are ignored; a finished request, failed or not, ends paging's loading
 * state.
 */
class ArticlesResultObserver(private val adapter: SearchResultsArticlesAdapter) :
    Observer<Result<ArticlesSearchResult>> {

    override fun onChanged(value: Result<ArticlesSearchResult>) {
        when (value) {
            is Result.Success -> {
                adapter.mLoading = false
                if (!adapter.isCurrentQuery(value.data)) return
                val blocks = adapter.toHomeItems(adapter.currentArticles())
                adapter.resetItems(true)
                val start = adapter.mData.size
                adapter.addResultsHeader()
                adapter.mData.addAll(blocks)
                adapter.notifyItemRangeInserted(start, adapter.mData.size - start)
                if (blocks.isEmpty()) adapter.removeLoadMore()
            }
            is Result.Error -> adapter.mLoading = false
            else -> {}
        }
    }
}
