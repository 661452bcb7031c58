/*
 * Wraps each loaded ArticleList in Result.Success with false as its second argument and passes it
 * to subject.c.
 */
package app.catalog2

import articles.ArticleList
import app.core.Result

class SuccessEmitter(private val subject: gu.a_2<Result<ArticleList>>) : Function1<ArticleList, Unit> {
    override fun invoke(articles: ArticleList) {
        subject.c(Result.Success(articles, false))
    }
}
