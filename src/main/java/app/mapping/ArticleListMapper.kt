package app.mapping

import app.article.Article
import functional.i_2

/**
 * Joins the answers of batched article requests (each a collection of articles) into one list of
 * articles, batch after batch. [data] is the feed the batches were asked for.
 */
class ArticleListMapper(val kind: Int, val data: Any) : i_2<Array<Any?>, Any> {
    override fun apply(input: Array<Any?>): Any {
        val articles = ArrayList<Article>()
        for (batch in input) {
            (batch as? Collection<*>)?.forEach { if (it is Article) articles.add(it) }
        }
        return articles
    }
}
