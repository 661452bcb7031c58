package app.reader.toolbar

import app.article.Article
import app.article.actions.ArticleListener

/**
 * Hands what the reader does in the text view's article popup on to the feed's callbacks of
 * [fragment]: opening, saving and sharing an article, refreshing and retrying.
 */
class PopupActionListener(private val fragment: RalraRoTextFragment) : ArticleListener() {

    override fun onArticleOpened(article: Article) {
        fragment.internalListener.onArticleRead(article)
    }

    override fun onArticleSaved(article: Article) {
        fragment.internalListener.onArticleSaved(article)
    }

    override fun onArticleShared(article: Article) {
        fragment.internalListener.onArticleShared(article)
    }

    override fun onRefresh() {
        fragment.internalListener.onRefresh()
    }

    override fun onRetry() {
        fragment.internalListener.onRetry()
    }
}
