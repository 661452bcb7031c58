/*
 * A no-argument callback that makes the fragment refresh its stored article.
 */
package app.collection

import app.article.Article

class CollectionRetryAction(private val fragment: CollectionFragment, private val item: Article) :
    Function0<Unit> {
    override fun invoke() {
        fragment.refreshArticle(item)
    }
}
