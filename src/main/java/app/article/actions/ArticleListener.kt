package app.article.actions

import android.view.View
import app.article.Article
import app.search.helpers.SearchQuery

/**
 * Every callback has an empty default body, so a subclass overrides only the events it handles and
 * ignores the rest.
 */
open class ArticleListener {
    /**
     * Called when a new page is scrolled to or opened.
     *
     * @param page index of the new page
     * @param oucid id of the new article
     */
    open fun onPageChanged(page: Int, oucid: String?) {}

    /**
     * Called when an article is selected.
     *
     * @param articleId id of the selected article
     * @param service name of the service the article belongs to
     */
    open fun onArticleSelected(articleId: String, service: String?) {}

    /**
     * Called when article is shared
     *
     * @param article shared Article
     */
    open fun onArticleShared(article: Article) {}

    /**
     * Called when article is saved
     *
     * @param article saved Article
     */
    open fun onArticleSaved(article: Article) {}

    /**
     * Called when the article menu is clicked
     *
     * @param view clicked view
     * @param article Article the menu belongs to
     */
    open fun onArticleMenuClick(view: View?, article: Article?) {}

    /**
     * Requests a retry.
     */
    open fun onRetry() {}

    /**
     * Does nothing by default; a subclass overrides it only if it handles refresh.
     */
    open fun onRefresh() {}

    /**
     * Does nothing by default; a subclass overrides it only if it handles dismissal.
     */
    open fun onDismiss() {}


    /**
     * Article has been opened
     */
    open fun onArticleOpened(article: Article) {}

    /**
     * Article has been closed
     */
    open fun onClose() {}

    /**
     * Run Search query
     *
     * @param searchParams parameter value
     */
    open fun onSearch(searchParams: SearchQuery) {}

    /** The popup's page view action: the article's page, as [onArticleShared] opens it. */
    open fun onSelect(article: Article) = onArticleShared(article)

    /** The popup's translate action, anchored at [anchor]: the article's tools, as [onArticleMenuClick]. */
    open fun onShare(anchor: View?, article: Article) = onArticleMenuClick(anchor, article)

    /** The popup's favourite action: the article is saved. */
    open fun onFavourite(article: Article) = onArticleSaved(article)

    /** The popup's comments action: a listener that can show them opens the article's comments. */
    open fun onDownload(article: Article) {}

    /** The popup's comments action, for the article [articleId] of [issue]. */
    open fun onOpenComments(issue: app.article.IssuePage?, articleId: String?) {}
}
