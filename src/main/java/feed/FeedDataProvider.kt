package feed

import app.article.Article
import app.feed.FeedBase
import app.feeditems.ArticleItem
import app.feed.Item
import com.evsanor.pressreader.android.core.Service

/**
 * The feed behind the article flow opened on one [article]: it serves that article, once, and
 * the stories related to it, with no further pages.
 */
class FeedDataProvider(service: Service?) : FeedBase(service) {
    var article: Article? = null

    override fun getSourceName(): String = ""

    override fun isEndReached(): Boolean = true

    override fun reset() {
        items.clear()
        articles.clear()
    }

    /**
     * The page of [article], then the related stories its Related ids name, as the feed's
     * [resolveItems] fetches them into its tags ([app.feed.RelatedArticlesMapper]).
     */
    override fun resolveItems(result: List<@JvmSuppressWildcards Item>): jt.m_2<List<Item>> =
        super.resolveItems(result).h { page: List<Item> ->
            val related = page.filterIsInstance<ArticleItem>().flatMap { it.article.tags.orEmpty() }.filterIsInstance<Article>()
            jt.m_2.j(page + related.map { ArticleItem(it) })
        }

    /** The page of [article] on the first load (the feed appends it), then nothing. */
    override fun fetchData(): jt.m_2<List<Item>> {
        val current = article
        return jt.m_2.j(if (items.isEmpty() && current != null) listOf<Item>(ArticleItem(current)) else emptyList())
    }
}
