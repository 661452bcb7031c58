/*
 * Wraps another feed and keeps an offline cache of its articles in the "articles" table, keyed per
 * collection. Online, fetchData and most other calls go to the wrapped provider, while
 * notifyProgress stores each received JSON page through saveArticles. Offline, fetchData reads the
 * stored rows back with CachedArticlesLoader, maps them to items, marks the feed loaded and turns
 * an error into an empty list. The loaded flag then lets isEndReached stop paging after that one
 * offline load.
 */
package app.feed

import android.content.ContentValues
import app.di4.PressReaderApp
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import app.core.NetworkUtils
import app.database.tables.IssueTable
import app.flow.FlowCallbacks
import app.feed.items.Item
import items.ItemsMapper
import json.JsonUtils
import app.article2.ArticleParser
import java.io.IOException

class CachedCollectionProvider<T : FeedBase>(val provider: T, cacheFileName: String) : FeedBase(provider.service) {
    /**
     * Set by LoadedFlagSetter after an offline load; reset here only delegates to the wrapped
     * provider and leaves this flag unchanged.
     */
    var loaded = false

    val collectionId: String = cacheFileName

    val cacheHelper = IssueTable(PressReaderApp.getInstance().databaseHelper)

    init {
        // Registers this wrapper as the wrapped provider's page callback at construction.
        provider.pageCallback = FlowCallbacks(this)
    }

    override fun fetchData(): jt.m_2<List<Item>> {
        return if (!NetworkUtils.isConnected()) {
            val cached = wt.p_2(CachedArticlesLoader(this))
            val items = wt.r_2(cached, ItemsMapper())
            val flagged = wt.k_2(items, LoadedFlagSetter(this))
            // Steps run in this order: load rows, map with ItemsMapper, set loaded through
            // LoadedFlagSetter, then ErrorToEmptyMapper turns a failure into an empty list.
            wt.t_2(flagged, ErrorToEmptyMapper(), null).q() as jt.m_2<List<Item>>
        } else {
            provider.fetchData()
        }
    }

    override fun getViewType(): String {
        return provider.getViewType()
    }

    override fun isEndReached(): Boolean {
        // Example: offline after one cached load gives true whatever the wrapped provider says;
        // online, the result is the wrapped provider's alone.
        return (!NetworkUtils.isConnected() && loaded)  || provider.isEndReached()
    }

    override fun onDataReady(data: List<Item>): jt.m_2<List<Item>> {
        return provider.onDataReady(data)
    }

    override fun notifyProgress(array: JsonArray, total: Int, offset: Int) {
        try {
            // total and offset are ignored; only the array is cached.
            saveArticles(array)
        } catch (e: IOException) {
            xz.a_2.a.d(e)
        }

    }

    override fun reset() {
        provider.reset()
    }

    override fun setService(service: Service?) {
        super.setService(service)
        provider.setService(service)
    }

    fun saveArticles(articles: JsonArray?) {
        if (articles == null) {
            return
        }
        val db = cacheHelper
        val list = collectionId
        val database = db.databaseHelper.database
        database.beginTransaction()
        try {
            for (article in articles) {
                try {
                    val articleObj = JsonUtils.findObject(article, "Data", "data")
                    val articleModel = ArticleParser.parseArticle(articleObj)
                    // Articles without itemIds are not cached.
                    if (articleModel.itemIds.isEmpty()) {
                        continue
                    }
                    val values = ContentValues()
                    values.put("article_id", articleModel.headline)
                    values.put("collection_id", list)
                    values.put("article_json", article.toString())
                    // insertOrThrow makes a duplicate or otherwise rejected row throw; the inner
                    // catch skips that article and the rest of the batch still commits.
                    database.insertOrThrow("articles", null, values)
                } catch (e: Throwable) {
                    xz.a_2.a.d(e)
                }

            }
            // Success is marked only after the loop, so a failure outside the per-article catch
            // rolls the whole batch back in endTransaction.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            xz.a_2.a.d(e)
        } finally {
            database.endTransaction()
        }
    }
}
