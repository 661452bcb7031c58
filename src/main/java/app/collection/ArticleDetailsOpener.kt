package app.collection

import app.article.Article
import io.reactivex.functions.Action

/** Redraws [article]'s row on the collection screen once its text has been downloaded; [kind] only tells the call sites apart. */
class ArticleDetailsOpener(
    private val fragment: CollectionFragment,
    private val article: Article,
    private val kind: Int
) : Action {
    override fun run() {
        fragment.refreshArticle(article)
    }
}
