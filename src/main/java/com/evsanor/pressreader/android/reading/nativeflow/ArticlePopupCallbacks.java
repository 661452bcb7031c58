/*
 * Passes a SmartPopupWindow's events for one fixed article to an ArticlePopupPresenter. Five
 * events go on to the presenter's PopupCallbacks, two are handled by the presenter, comments open
 * through the navigation controller, and article selection is ignored. The presenter's callbacks
 * must be set before events that use them arrive.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import app.article.actions.ArticleListener;
import app.article.actions2.ArticleDetailsHolder;
import app.di4.PressReaderApp;
import app.article.Article;
import app.article.actions2.ReadingSource;
import app.search.helpers.SearchQuery;

public final class ArticlePopupCallbacks extends ArticleListener {

    public final ArticlePopupPresenter presenter;
    public final Article article;

    public ArticlePopupCallbacks(ArticlePopupPresenter presenter, Article article) {
        this.presenter = presenter;
        this.article = article;
    }

    @Override
    public void onArticleSelected(String articleCode, String title) {
    }

    @Override
    public void onDismiss() {
        // Dismissal shares the article this object was built with; shareArticle then uses the
        // host's shared object instead when one is set.
        presenter.shareArticle(article);
    }

    @Override
    public void onArticleShared(Article article) {
        presenter.callbacks.onShareRequested(article);
    }

    @Override
    public void onArticleSaved(Article article) {
        presenter.callbacks.onArticleOpened(article);
    }

    @Override
    public void onPageChanged(int page, String articleCode) {
        // Only the article code goes on; the page number is dropped.
        presenter.callbacks.onTextShared(articleCode);
    }

    @Override
    public void onSearch(SearchQuery searchQuery) {
        presenter.callbacks.onNoteRequested(searchQuery);
    }

    @Override
    public void onArticleOpened(Article article) {
        // Opens with no link URL, and returns to the previous flow only when the popup mode is
        // TextView.
        presenter.openArticleWithLink(article, null, presenter.callbacks.getPopupMode() == ReadingSource.TextView);
    }

    @Override
    public void onArticleMenuClick(View view, Article article) {
        presenter.callbacks.onToolsRequested(view, article);
    }

    /** The popup's comments action: the article's comments, over the presenter's screen. */
    @Override
    public void onDownload(Article article) {
        PressReaderApp.getInstance().getNavigationController().openComments(presenter.context, article, new ArticleDetailsHolder(presenter));
    }
}
