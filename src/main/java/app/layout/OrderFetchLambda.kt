/*
 * Deletes the issue through ArticleDeleter, in the fragment's sort order, when it has no subjects.
 * It then always redraws the issue's entry in the library fragment.
 */
package app.layout

import app.article.Article
import app.feed.ArticleDeleter
import utils.RxUtils

class OrderFetchLambda(val issue: Article, val fragment: MyLibraryFragment) : () -> Unit {

    override fun invoke() {
        with(issue) {
            if (subjects.isEmpty()) {
                val deletion = wt.p_2(ArticleDeleter(fragment.sortOrder, this))
                        .p(fu.a_2.c)
                RxUtils.subscribeSilently(deletion)
            }

            fragment.refreshItem(this)
        }
    }

}
