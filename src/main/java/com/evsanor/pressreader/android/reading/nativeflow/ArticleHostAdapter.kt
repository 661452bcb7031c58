package com.evsanor.pressreader.android.reading.nativeflow

import android.view.View
import app.article.Article
import app.article.actions2.ReadingSource
import app.search.helpers.SearchQuery

/**
 * Implementation of callbacks between actions and where they are used
 * Has access to the whole ArticleDetailsPresenter so that it can access whatever actions may need
 */

internal class ArticleHostAdapter(private val presenter: ArticleDetailsPresenter)
    : ArticlePopupPresenter.PopupCallbacks {

    /**
     * Falls back to ReadingSource.None whenever the view supplier returns null.
     */
    override fun getPopupMode(): ReadingSource = presenter.articleDetailsView()?.mode ?: ReadingSource.None


    override fun getSharedObject(): Any {
        // Prefers the feed callbacks. When they are null, currentArticle is read, and that throws
        // if no article has been loaded yet.
        return with(presenter) {callbacks ?: currentArticle }
    }


    override fun onTextShared(value: String?) {
        // Rebinds the view with its own current state so it redraws after text is shared.
        presenter.articleDetailsView()?.let { view ->
            view.bind(view.article, view.service, view.translation, view.selection, view.mode, view.extras)
        }
    }

    override fun onToolsRequested(view: View?, article: Article) {
        presenter.showLanguageDialog(article)

    }

    override fun onShareRequested(article: Article) {
        presenter.openNewspaperInfo(article)
    }

    override fun onArticleOpened(article: Article) {}

    override fun onNoteRequested(query: SearchQuery) {

    }

}
