/*
 * Turns batches of translated article JSON into Article objects, keeping layout data from the
 * issue's own copy of each article. Each argument is cast to a JsonArray and each element is
 * parsed, then matched to the issue article with the same title so its imageList, pageCount and
 * images carry over. Output order follows batch order, then element order.
 */
package app.feed

import app.article.Article
import com.google.gson.JsonArray
import app.article2.ArticleParser

internal class ArticleJsonParser(private val owner: IssueArticlesProvider) : (Array<Any>) -> List<Article> {
    override fun invoke(args: Array<Any>): kotlin.collections.List<Article> {
        val articles : MutableList<Article> = mutableListOf()

        for(content in args) {
            // An argument that is not a JsonArray throws ClassCastException here, outside the
            // per-element catch.
            val items = content as JsonArray
            items.forEach {
                try {
                    val articleJson = it.asJsonObject
                    val article = ArticleParser.parseArticle(articleJson)
                        // A failed parse and a missing title match (the !! throws) both end up in
                        // the catch below.
                        val requiredArticle = owner.issue.findArticle(article.title)!!
                    article.imageList = requiredArticle.imageList
                    article.pageCount = requiredArticle.pageCount
                    article.images = requiredArticle.images
                    articles.add(article)
                } catch (e : RuntimeException) {
                    xz.a_2.a.d(e)
                    // The fallback uses the untranslated issue article found by the element's
                    // ArticleId; if that lookup also finds nothing, the exception from !! leaves
                    // invoke.
                    articles.add(owner.issue.findArticle(it.asJsonObject.get("ArticleId").asString)!!)
                }
            }
        }

        return articles
    }
}
