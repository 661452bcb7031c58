/*
 * Holds the publications search state. The query relay feeds a chain into SearchQueryListener, and
 * the result stream starts as Idle. cancelRequests drops the articles and publications
 * subscriptions, and the catalog comes lazily from ServiceLocator.
 */
package app.search

import app.catalog.search.PublicationRepository
import app.catalog.search.SortingConfig
import app.core.Result
import app.di4.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import java.util.concurrent.TimeUnit

class SearchViewModel() {
    var publicationsSubscription: qt.g_2<*>? = null
    var articlesSubscription: qt.g_2<*>? = null
    val queryRelay: eu.b_2<PublicationsSearchQuery> = eu.b_2()
    /**
     * libraryRepository is read on first access through catalogLazy or catalog. The catalog getter
     * casts it and throws if it is not a CatalogProvider.
     */
    val catalogLazy: Lazy<Any> = lazy { ServiceLocator.instance.libraryRepository }

    /** The catalog of publications, looked up on first use. */
    val catalog: app.database.tables.CatalogProvider
        get() = catalogLazy.value as app.database.tables.CatalogProvider
    val sortProvider = PublicationRepository(SortingConfig(18))
    var filter: NewspaperFilter = FilterFactory.defaultFilter()
    val resultLiveData = androidx.lifecycle.a0_2<Result<PublicationsSearchResult>>()

    /** The search results, for observers. */
    val item: androidx.lifecycle.LiveData<Result<PublicationsSearchResult>>
        get() = resultLiveData
    var sortOrder = PublicationRepository.SortOrder.Relevance
    /**
     * This has no initializer; the init block assigns it as the chain's subscription.
     */
    var subscription: zt.c_2<*>

    /** The coroutine scope of a search running as coroutines, cancelled when the screen goes. */
    var searchScope: kotlinx.coroutines.CoroutineScope? = null

    init {
        this.resultLiveData.k(Result.Idle(false))
        // Queries are debounced before they reach the listener
        val queries = st.x_2(this.queryRelay).f(300L, TimeUnit.MILLISECONDS).n(fu.a_2.b).i(kt.a_2.a())
        this.subscription = queries.j(IndexedConsumer(2, SearchQueryListener(this))) as zt.c_2<*>
    }

    /**
     * Each field is set to null after it is disposed, so a second call skips both disposals.
     */
    fun cancelRequests() {
        val articles = this.articlesSubscription
        if (articles != null) {
            nt.b_2.dispose(articles)
            this.articlesSubscription = null
        }
        val publications = this.publicationsSubscription
        if (publications != null) {
            nt.b_2.dispose(publications)
            this.publicationsSubscription = null
        }
    }
}
