/*
 * Handles popup callbacks for articles in the search results, always in Search reading mode. A
 * shared headline refreshes the matching row, a tools request opens an action dialog, and a share
 * request opens the article's newspaper issue with purchase options. Notes and article-open events
 * have no effect.
 */
package app.publications.ui

import android.view.View
import app.article.Article
import app.article.Issue
import app.actions.ActionDialog
import app.article.actions2.ReadingSource
import app.feed.ArticleItem
import feeditems.CategoryItem
import app.library2.OpenNewspaperHelper
import reader.PurchaseManager
import app.navigation.NavigatorHelper
import app.search.helpers.SearchQuery
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import app.analytics3.ScreenTimeoutActivity

class ArticleActionsListener(private val articlesView: SearchResultsArticlesView) : ArticlePopupPresenter.PopupCallbacks {

    override fun getPopupMode(): ReadingSource = ReadingSource.Search

    override fun onTextShared(text: String?) {
        // Without an adapter there is nothing to refresh; a null text changes nothing either.
        val adapter = articlesView.adapter ?: return

        text?.let {
            // The map keeps indices, so a matching index is used directly as the adapter position.
            val items = adapter.mData.map { it.block }

            // The value -1 means no match, and the check below then skips notifying.
            var itemToChangeIndex = -1

            // Only the first matching article item is refreshed
            items.forEachIndexed { index, item ->
                if (itemToChangeIndex == -1 && item is CategoryItem) {
                    val articleItem = item.item
                    if (articleItem is ArticleItem &&
                        articleItem.article.headline == text) {
                        itemToChangeIndex = index
                    }
                }
            }

            if (itemToChangeIndex >= 0 && itemToChangeIndex < items.size) {
                adapter.notifyItemChanged(itemToChangeIndex)
            }
        }
    }

    override fun getSharedObject(): Any? = null


    override fun onToolsRequested(view: View?, article: Article?) {
        val articleActionsDialog = ActionDialog(articlesView.context, null)
        articleActionsDialog.article = article
        articleActionsDialog.readingSource = ReadingSource.Search

        // Choosing a language in the dialog reopens this article in the results view in that
        // language.
        articleActionsDialog.listener = ActionCallback(article, articlesView)
        articleActionsDialog.show()
    }

    override fun onShareRequested(article: Article?) {
        if (article == null) return
        val issueId = article.dateInfo?.id

        val info = NewspaperInfo().apply {
            // A null or empty issue id leaves the title null; otherwise the title is the id's
            // first four characters, so the id needs at least four.
            title = if (!issueId.isNullOrEmpty()) issueId.substring(0, 4) else null
            date = Issue.parseDate(issueId)
            location = article.title
        }

        // The activity is looked up from the view's context and cast to ScreenTimeoutActivity; the
        // issue opens flagged as downloaded and selected.
        OpenNewspaperHelper.openWithOptions(
            (NavigatorHelper.findActivity((articlesView.context)) as ScreenTimeoutActivity?),
            PurchaseManager.PurchaseOptions(info).apply {
                isDownloaded = true
                isSelected = true
            },
            null
        )
    }

    override fun onNoteRequested(query: SearchQuery?) {
    }

    override fun onArticleOpened(article: Article?) {
    }
}
