/*
 * Feeds article search results from a search view model into a feed. fetchData hands out a fresh
 * subject and asks the view model to load more. ArticlesSearchObserver, registered on
 * articlesSource at construction, later emits the new page into that subject or marks the end.
 * Item and article lists are read from the latest value of articlesSource, and release detaches
 * the observer.
 */
package app.publications.browse

import androidx.lifecycle.LifecycleOwner
import app.article.Article
import hub.SearchViewModel
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import feed.ArticleItem
import app.feed.Item
import app.feed.FeedBase
import reactive.Source
import subjects.ValueSubject
import java.lang.ref.WeakReference

class ArticlesDataSource(service: Service?, lifecycleOwner: WeakReference<LifecycleOwner?>, private val vm: WeakReference<SearchViewModel?>) : FeedBase(service) {
    /**
     * Set by fetchData before the load is requested, so the observer finds it when the next page
     * arrives and can complete it.
     */
    var pendingCallback: ValueSubject<List<Item>>? = null

    private val observer = ArticlesSearchObserver(this)

    var endReached = false

    init {
        lifecycleOwner.get()?.let { owner ->
            vm.get()?.articlesSource?.observe(owner, observer)
        }
    }

    override fun fetchData(): Source<List<Item>> {
        return ValueSubject<List<Item>>()
                .apply { pendingCallback = this }
                .apply {
                    vm.get()?.loadMoreArticles()
                }
    }

    override fun getArticles(): List<Article> {
        return getSearchItems()
                ?.asSequence()
                ?.filterIsInstance<ArticleItem>()
                ?.map { it.article }
                ?.toList()
                ?: ArrayList()
    }

    override fun reset() {

    }

    override fun getSourceName(): String {
        return "search_article_list"
    }

    override fun isEndReached(): Boolean {
        return endReached
    }

    override fun release() {
        vm.get()?.articlesSource?.removeObserver(observer)
    }

    override fun getItems(): List<Item> {
        return getSearchItems() ?:  ArrayList()
    }

    private fun getSearchItems(): List<Item>? {
        return (vm.get()?.articlesSource?.value?.data as ArticlesSearchResult?)?.items
    }

}
