/*
 * Supplies the issue's untranslated article list; reading issue throws if the issue has no layout.
 */
package app.feed

import app.article.Article
import java.util.concurrent.Callable

class IssueArticlesCallable(private val owner: IssueArticlesProvider) : Callable<List<Article>> {

    override fun call(): List<Article> {
        return owner.issue.getArticles()
    }
}
