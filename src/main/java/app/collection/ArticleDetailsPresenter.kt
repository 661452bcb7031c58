package app.collection

import app.article.Article

/** Redraws [article]'s row on the collection screen when the download of its text starts. */
class ArticleDetailsPresenter(private val fragment: CollectionFragment, private val article: Article) : () -> Unit {
    override fun invoke() {
        fragment.refreshArticle(article)
    }
}
