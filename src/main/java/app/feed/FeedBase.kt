/*
 * Base class for paged feeds of rows and the articles behind them. A subclass supplies fetchData,
 * isEndReached and reset. load passes fetchData's result through MultiModeCallback, PageItemFilter
 * and ArticleAppender. parseItems turns a JSON array of rows into items, fetching any articles
 * that arrived without data first. resolveItems lets each BackHandler in listeners decorate the
 * articles, then fetches related articles named in their media items. items and articles hold what
 * has been loaded, and notifyChanged pushes a copy of articles to the presenter behind listener.
 */
package app.feed

import app.article.Article
import app.ixdadex.IxdaDexPresenter
import app.ixdadex.ArticleState
import app.catalog.loaders.ArticleFetcher
import app.catalog.loaders.FetchCallable
import app.core.NetworkUtils
import app.feed.items.ArticleItem
import app.feed.items.BlockItem
import app.feed.items.Item
import app.feed.ResultMapper
import app.article.HomeFeedItem
import app.items.ItemParser
import app.logging.Logger
import app.services.ArticlesChangedListener
import app.util.getData
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.newspaperview.MultiModeCallback
import java.util.HashSet

abstract class FeedBase(@JvmField var service: Service?) {
    @JvmField
    var language: String? = null

    /** Language the feed's articles are translated to; null shows them in their own language. */
    @JvmField
    var mTranslationIso: String? = null
    /**
     * Must be an ArticlesChangedListener whose presenter is an IxdaDexPresenter, because
     * notifyChanged casts it to both.
     */
    var listener: Listener? = null
    /**
     * Invoked by notifyProgress with the page data, the total result count and the page size.
     */
    var pageCallback: mt.f_2<JsonArray, Int, Int, Unit>? = null
    @JvmField
    var items: MutableList<Item> = ArrayList()
    @JvmField
    var articles: MutableList<Article> = ArrayList()
    /**
     * Each entry's decorate runs on every article in resolveItems, before related ids are
     * collected; FeedHolder adds a TtsArticleDecorator here.
     */
    val listeners: MutableList<BackHandler> = mutableListOf()

    /** Rows loaded but not shown yet. */
    @JvmField
    var pendingItems: MutableList<Item> = ArrayList()

    /** Row the feed was last positioned on; null starts from the top. */
    @JvmField
    var current: Item? = null

    /** Starts the feed again from its first page and tells the listener. */
    open fun refresh() {
        reset()
        notifyChanged()
    }

    /**
     * Adds to the end without checking for rows already present.
     */
    open fun appendItems(items: List<@JvmSuppressWildcards Item>) {
        this.items.addAll(items)
    }

    abstract fun fetchData(): jt.m_2<List<Item>>

    open fun getSourceName(): String = ""

    abstract fun isEndReached(): Boolean

    abstract fun reset()

    /**
     * Keys are read in either capitalization. For example, {"Id":"a1","Type":1} with neither Data
     * nor data puts a1 in nonCached. When the set stays empty, the array goes straight to
     * FetchCallable. Otherwise the missing articles are fetched and ArticleMerger combines them
     * with the array. Either branch ends in ResultMapper with ItemParser.
     */
    open fun parseItems(array: JsonArray, map: HashMap<String, String?>): jt.s_2<List<Item>> {
        val nonCached = hashSetOf<String>().apply {
            for (element in array) {
                val json = element.asJsonObject
                val idKey = if (json.has("Id")) "Id" else "id"
                val id = json[idKey].asString
                val typeKey = if (json.has("Type")) "Type" else "type"
                val type = json[typeKey].asInt
                val data = json.getData("Data", "data")
                // articles that arrive without their data are fetched separately
                if (type == 1 && data == null) add(id)
            }
        }

        return wt.r_2(if (nonCached.isEmpty()) {
            wt.p_2(FetchCallable(1, this, array))
        } else {
            wt.r_2(fetchItems(nonCached, map).j(fu.a_2.b), ArticleMerger(this, array))
        }, ResultMapper(0, ItemParser)) as jt.s_2<List<Item>>
    }

    /**
     * Writes the feed's language into the caller's map, so the map passed in is changed. The
     * source name from getSourceName goes with the request.
     */
    fun fetchItems(nonCached: HashSet<String>, map: HashMap<String, String?>): jt.s_2<MutableCollection<Article>> {
        map["language"] = language
        return ArticleFetcher.fetchItems(service, nonCached, getSourceName(), map) as jt.s_2<MutableCollection<Article>>
    }

    open fun extraParams(): HashMap<String, String?> = HashMap()

    open fun getArticles(): List<Article> {
        return articles
    }

    open fun getItems(): List<Item> {
        return items
    }

    open fun onAttach() {}

    /** Called when the list showing the feed goes away; feeds that observe something stop here. */
    open fun release() {}

    /**
     * Collects the itemId of each media item whose id matches no tag's slugName. For example,
     * media items x and y with a tag slug y collect only x. This only happens for articles whose
     * tags are not null. When nothing is collected or the device is offline, result is returned
     * unchanged. Otherwise the ids are fetched with extraParams and RelatedArticlesMapper combines
     * them with result.
     */
    open fun resolveItems(result: List<@JvmSuppressWildcards Item>): jt.m_2<List<Item>> {
        return with(HashSet<String>()) {
            result.forEach { item ->
                (item as? ArticleItem)?.let {
                    val article = it.article

                    listeners.forEach { it.decorate(article) }

                    article.tags?.let { _ ->
                        article.mediaItems.forEach {
                            val itemId = (it as HomeFeedItem).itemId
                            if (itemId != null && article.tags?.any { itemId == (it as Article).slugName } != true) add(itemId)
                        }
                    }
                }
            }
            return@with this
        }.takeIf { it.isNotEmpty() && NetworkUtils.isOnline() }
                ?.let { (wt.r_2(fetchItems(it, extraParams()), RelatedArticlesMapper(this, result)).q() as jt.m_2<List<Item>>) }
                ?: jt.m_2.j(result)
    }

    /**
     * Removes only the first match: an ArticleItem whose article title equals key, or a BlockItem
     * whose article id equals key. The early return means the index loop never runs on after a
     * removal.
     */
    fun removeItem(key: String) {
        for (i in 0 until items.size) {
            (items[i] as? ArticleItem).let { item ->
                if (null != item && key == item.article.title) {
                    val article = item.article
                    articles.remove(article)
                    // Listeners are told before the row leaves items, and get the already
                    // shortened articles.
                    notifyChanged()
                    items.removeAt(i)
                    return
                }
            }
            (items[i] as? BlockItem).let { item ->
                if (null != item && key == item.article.id) {
                    items.removeAt(i)
                    return
                }
            }
        }
    }

    /**
     * Errors thrown by the callback are logged rather than passed to the caller.
     */
    open fun notifyProgress(data: JsonArray, totalResultCount: Int, maxPageSize: Int) {
        val pageCallback = this.pageCallback
        try {
            pageCallback?.a(data, totalResultCount, maxPageSize)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Matches by name. A matching ArticleItem is rebuilt around the new article at the same
     * position.
     */
    open fun replaceArticle(article: Article) {
        articles.replaceAll { if (it.name == article.name) article else it }
        items.replaceAll { if (it is ArticleItem && it.article.name == article.name) ArticleItem(article) else it }
    }

    /** Name of the layout the feed's rows are shown with; empty for the default one. */
    open fun getViewType(): String = ""

    /** Hands on a page that has just been loaded; feeds that rework their pages override it. */
    open fun onDataReady(data: List<Item>): jt.m_2<List<Item>> = jt.m_2.j(data)

    open fun setService(h: Service?) {
        this.service = h
    }

    fun load() = vt.w_2(vt.w_2(fetchData(), MultiModeCallback(1, this))
            .h(PageItemFilter(0, this)), ArticleAppender(this, true))

    fun notifyChanged() {
        listener?.let {
            ((it as ArticlesChangedListener).presenter as IxdaDexPresenter).setState(ArticleState.ArticleLoaded(ArrayList(articles)))
        }
    }

    interface Listener
}
