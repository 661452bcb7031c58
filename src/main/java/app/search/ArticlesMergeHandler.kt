/*
 * Builds the success result for another page of article search results. It combines the articles
 * already shown, the view model's overflow items and the new page, but only while the loading
 * state it was created with is still current.
 */
package app.search

import app.core.Result
import app.extensions.d
import app.extensions.k
import app.items.Item
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

internal class ArticlesMergeHandler(
    private val viewModel: PublicationsSearchViewModel2,
    private val loadingState: Result.Loading<ArticlesSearchResult>,
    private val articles: List<Item>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast throws if the value is not a List, so the upstream stream must deliver a list
        // of Item.
        val articlesNext = p1 as List<Item>
        if (viewModel.articlesLiveData.d() == loadingState) {
            // The order is fixed: the existing articles first, then overflowItems, and only then
            // mergePage with the new page. For example, 20 articles and 3 overflow items give a
            // list of 23 before mergePage runs.
            val tiles = ArrayList<Item>().apply {
                addAll(articles)
                addAll(viewModel.overflowItems)
                PublicationsSearchViewModel2.mergePage(viewModel, this, articlesNext)
            }
            // The count passed here is articles.size, which covers only the earlier articles (20
            // in the example), not the merged list.
            viewModel.articlesLiveData.k(Result.Success(
                ArticlesSearchResult(tiles, articles.size, viewModel.searchArticleParams.query.text), false))
        }
    }
}
