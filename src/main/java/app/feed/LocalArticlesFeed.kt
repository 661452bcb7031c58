package app.feed

import app.article.Article
import app.feed.items.ArticleItem
import app.feed.items.Item
import com.evsanor.pressreader.android.core.Service

class LocalArticlesFeed(h: Service) : FeedBase(h) {

    override fun getSourceName(): String = ""

    override fun isEndReached(): Boolean = true

    override fun reset() {}

    /**
     * Serves whatever is already in items; there is no paging, so isEndReached is always true.
     */
    override fun fetchData(): jt.m_2<List<Item>> {
        return jt.m_2.j(items)
    }

    override fun replaceArticle(article: Article) {
        articles = articles.map { if (it.name == article.name) article else it }.toMutableList()
        // items is rebuilt with every entry kept, and the ArticleItem with the matching name is
        // swapped out.
        items = items.map {
            if (it is ArticleItem && it.article.name == article.name) ArticleItem(article) else it
        }.toMutableList<Item>()
    }
}
