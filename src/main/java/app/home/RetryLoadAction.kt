/*
 * Retries by asking the fragment to refresh the given article again.
 */
package app.home

import app.article.Article

class RetryLoadAction(private val fragment: HomeFragment2, private val item: Article) : () -> Unit {
    override fun invoke() {
        fragment.refreshArticle(item)
    }
}
