/*
 * Holds the state of the publication and article search screen. The init block narrows local
 * publication results to subscribed newspapers. It also routes search params and typed text from
 * their subjects to SearchQueryHandler and TextSearchHandler. fetchPage runs one search request
 * and parses it with SearchResponseParser, which writes continuationToken and queryTokens back
 * here. mergePage adds a page of items in whole batches of pageBatchSize and keeps the remainder
 * in overflowItems.
 */
package app.search

import app.api.QrCodeEncoder
import app.catalog.loaders.SearchApi
import app.catalog.loaders.SortOrder
import app.catalog.loaders.UnusedPlaceholder
import app.catalog3.SearchItem
import app.core.Result
import app.di4.PressReaderApp
import app.items.Item
import app.search.helpers.HistoryItem
import app.search.helpers.SearchArticleParams
import app.search.helpers.SearchQuery
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import java.util.concurrent.TimeUnit

class PublicationsSearchViewModel2 constructor(
    val publicationsSearchRepository: SearchViewModel,
    val localPublicationsSearchRepository: PublicationsSearchViewModel
) {

    /**
     * Set by SearchResponseParser from a response's continuationToken, and left unchanged when a
     * response has none.
     */
    var continuationToken = 0

    /**
     * SearchResponseParser reads the query text from here, so this must be set before any page is
     * parsed or lateinit access throws.
     */
    lateinit var searchArticleParams: SearchArticleParams

    /** The last article search, or null before the first one. */
    val searchParams: SearchArticleParams?
        get() = if (::searchArticleParams.isInitialized) searchArticleParams else null
    /**
     * Set by SearchResponseParser to the query text first, followed by any tokens from the
     * response.
     */
    var queryTokens: ArrayList<String>? = null
    val disposables = lt.a_2()
    val searchDisposables = lt.a_2()
    val loadDisposables = lt.a_2()
    val queryState = UnusedPlaceholder()
    val searchParamsSubject = eu.b_2<SearchArticleParams>()
    val queryTextSubject = eu.b_2<String>()
    var issuesState: Result<List<SearchItem>> = Result.Idle(false)
    var articlesState: Result<List<HistoryItem>> = Result.Idle(false)
    val initialPage = 1


    val publicationsSearchLiveData = publicationsSearchRepository.item

    val searchResultsLiveData: MutableLiveData<Result<List<SearchApi.Item>>> = MutableLiveData()
    val articlesLiveData: MutableLiveData<Result<ArticlesSearchResult>> =
        MutableLiveData()
    val publicationsLiveData: MediatorLiveData<Result<PublicationsSearchResult>> =
        MediatorLiveData()

    /**
     * Items that mergePage held back because they did not complete a batch; the list is cleared at
     * the start of every merge.
     */
    val overflowItems: ArrayList<Item> = arrayListOf()
    val pageBatchSize = 6
    var sortOrder = SortOrder.Relevance
    var currentQuery = ""

    /** The text typed last; setting it also asks for title suggestions for it. */
    var query: String
        get() = currentQuery
        set(value) {
            currentQuery = value
            // Pushing the text into queryTextSubject feeds the stream that ends in
            // TextSearchHandler.
            queryTextSubject.o(value)
        }

    /** The user's past search terms. */
    val searchApi = app.search.helpers.SearchHistoryApi { PressReaderApp.getInstance().getFeaturedContentProvider() }

    /** Empties the search history, in the background once subscribed to. */
    val updates: io.reactivex.Completable
        get() = io.reactivex.Completable.fromAction(
            app.search.helpers.ClearHistoryRunnable(PressReaderApp.getInstance().getFeaturedContentProvider())
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /** Opens the catalogs the searches read, so the first search does not wait for them. */
    fun warmUp() {
        // Reading the two properties is enough; their values are discarded.
        publicationsSearchRepository.catalog
        localPublicationsSearchRepository.repository
    }

    init {

        publicationsSearchRepository.filter = FilterFactory.createFilter()

        // Articles start Idle so observers get a value before the first search.
        articlesLiveData.value = Result.Idle(false)


        publicationsLiveData.addSource(localPublicationsSearchRepository.item) {
            // Only a success whose newspapers part also succeeded is filtered. Loading, error and
            // other results pass through unchanged.
            if (it is Result.Success && it.data.newspapers is Result.Success) {
                val subscriptions =
                    PressReaderApp.getInstance().subscriptionManager.subscriptions

                val localPublicationsSearchResult = it.data

                // Only newspapers the user has a subscription for are kept
                val newspapersList =
                    localPublicationsSearchResult.newspapers.data?.filter { item ->
                        subscriptions.any { subscription -> subscription.cid == item.cid }
                    } ?: emptyList()

                // Rebuilt with only the newspaper list replaced. The filter and the country,
                // category, language, region and custom category data are taken over from the
                // local result.
                val publicationsSearchResult = PublicationsSearchResult(
                    localPublicationsSearchResult.filter,
                    Result.Success(newspapersList, false),
                    localPublicationsSearchResult.countries,
                    localPublicationsSearchResult.categories,
                    localPublicationsSearchResult.languages,
                    localPublicationsSearchResult.regions,
                    localPublicationsSearchResult.customCategories
                )
                publicationsLiveData.value = Result.Success(publicationsSearchResult, false)

            } else
                publicationsLiveData.value = it
        }

        // Params pushed into searchParamsSubject are handled by SearchQueryHandler.
        st.x_2(searchParamsSubject)
            .f(300L, TimeUnit.MILLISECONDS)
            .n(fu.a_2.b)
            .i(kt.a_2.a())
            .j(SearchQueryHandler(this))

        st.x_2(queryTextSubject)
            .f(300L, TimeUnit.MILLISECONDS)
            .n(fu.a_2.b)
            .i(kt.a_2.a())
            .j(TextSearchHandler(this))
    }

    /**
     * Builds the search request for the given query, page, page size and order.
     * SearchResponseParser maps the JSON to items and updates continuationToken and queryTokens on
     * this object.
     */
    fun fetchPage(query: SearchQuery, pageSize: Int, page: Int, order: SortOrder): wt.s_2<List<Item>> {
        val response = QrCodeEncoder.search(query, page, pageSize, order).l()
        return wt.r_2(response, SearchResponseParser(this))
            .p(fu.a_2.c)
            .j(kt.a_2.a())
    }


    companion object {

        // Adds only as many items as fill whole batches of pageBatchSize; the rest is kept in overflowItems
        fun mergePage(
            viewModel: PublicationsSearchViewModel2,
            pageItems: ArrayList<Item>,
            morePageItems: List<Item>
        ) {
            with(viewModel.overflowItems) {
                // Cleared first, so overflow from an earlier merge is dropped even when
                // morePageItems is empty.
                clear()

                if (morePageItems.isEmpty())
                    return

                val newTotal = pageItems.size + morePageItems.size
                // Largest multiple of pageBatchSize not above newTotal: with 4 items and 9 more,
                // newTotal is 13 and pagesTotal is 12.
                val pagesTotal = newTotal / viewModel.pageBatchSize * viewModel.pageBatchSize
                // Splits only when whole batches reach past the current items and some items are
                // left over. With 4 plus 9, 12 is greater than 4 and differs from 13, so indices 0
                // to 7 are added and 1 item overflows.
                if (pagesTotal > pageItems.size && pagesTotal != pageItems.size + morePageItems.size) {
                    val pageSize = pageItems.size
                    morePageItems.forEachIndexed { i, item ->
                        if (i + pageSize < pagesTotal)
                            pageItems.add(item)
                        else
                            add(item)
                    }
                } else {
                    // Otherwise all items are added, for example 4 plus 2 exactly fills 6. Also 2
                    // plus 3 fills no batch, so all 5 items are kept with no overflow.
                    pageItems.addAll(morePageItems)
                }
            }
        }
    }

}
