/*
 * Publishes a page of article search results: mergePage fills a fresh list from the items, which
 * is wrapped in an ArticlesSearchResult with 0 and the current input text. It is handed to
 * articlesLiveData only when articlesLiveData.d() equals the request this handler was built with;
 * otherwise nothing is published.
 */
package app.search

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import app.core.Result
import app.extensions.d
import app.extensions.k
import app.items.Item
import app.search.helpers.SearchArticleParams

internal class SearchResultsHandler(val viewModel: PublicationsSearchViewModel2,
                           val request: Result.Loading<ArticlesSearchResult>?,
                           val textProvider: SearchArticleParams): (List<Item>) -> Unit {

    override fun invoke(result: List<Item>) {
        val articles = ArrayList<Item>()
        // articles starts empty, so only what mergePage adds ends up in the result.
        PublicationsSearchViewModel2.mergePage(viewModel, articles, result)
        val liveData = viewModel.articlesLiveData
        if (liveData.d() == request) {
            liveData.k(Result.Success(
                ArticlesSearchResult(
                    articles, 0,
                    textProvider.input.text
                ), false))
        }
    }
}
