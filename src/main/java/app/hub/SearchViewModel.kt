/*
 * Backs the search screen: it sends typed queries to the publications, articles, books and
 * interests searches and turns their answers into LiveData that the screen observes. initialize
 * must run first. It binds articlesSource and resultsSource to the repository's LiveData,
 * optionally merging library results in front of catalog results, and wires the mediators that
 * derive empty, loading and error states from those sources. The books and interests searches each
 * cancel their own earlier request through a separate CompositeDisposable, and wait 300 ms before
 * subscribing. onCleared disposes all work and returns the repository's states to Idle.
 */
package app.hub

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.book.Book
import app.book.BookPagedResult
import app.catalog.Interest
import app.catalog2.InterestsManager
import app.catalog3.SearchItem
import app.catalog4.CatalogRepository
import app.core.Result
import app.core.StringResolver
import app.core.isError
import app.core.isLoading
import app.core.isSuccess
import app.core.toLoading
import app.di4.PressReaderApp
import app.search.PublicationsSearchViewModel2
import app.search.helpers.HistoryItem
import app.search.helpers.SearchArticleParams
import app.search.helpers.SearchQuery
import app.startup.AppConfiguration
import app.util.DeviceUtils
import com.google.gson.JsonParser
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel

/**
 * Most search state lives in searchRepository; this model adds derived LiveData, the books and
 * interests searches, and the merge of library and catalog publications.
 */
class SearchViewModel(
    val searchRepository: PublicationsSearchViewModel2,
    val booksRepository: CatalogRepository,
    appConfiguration: AppConfiguration,
    val resourcesManager: StringResolver
) : ViewModel(), app.search.SearchHistoryReloader {

    /** Asks whether books can be searched before the screen's result pages are set up. */
    val authService = SearchAuthService(booksRepository)

    val isLoading = MutableLiveData<Boolean?>(null)
    val selectedPublication = MutableLiveData<SearchPagerAdapter.SearchResultType>()
    val selectedPublicationNext = MutableLiveData<SearchPagerAdapter.SearchResultType>()
    val emptyState = MediatorLiveData<Boolean>()
    val articleItems = MutableLiveData<Result<List<SearchItem>>>()
    val newspaperItems = MutableLiveData<Result<List<HistoryItem>>>()
    /**
     * History entries requested per load in loadNewspapers.
     */
    val pageSize = 10
    val combinedItems = MediatorLiveData<Result<List<SearchItem>>>()
    /**
     * Constant true, so initialize always takes the branch that builds combinedItems from history
     * and suggestions and loads the history.
     */
    val combinedSearchEnabled = true
    val isSearchRunning = MutableLiveData<Boolean>()
    /**
     * Holds interest results, written by searchTitles and loadNextBooks; interestsResult exposes
     * it and isEmptyResult reads it.
     */
    val bookResults = MutableLiveData<Result<List<Interest>>>()
    /**
     * Holds book results, written only by searchBooks; booksResult exposes it.
     */
    val titleResults = MutableLiveData<Result<List<Book>>>()

    /**
     * When true, clearSearch also empties the book search.
     */
    var searchEnabled = false

    /** The thumbnail address of the current service, once fetched (see [TaskRunnable]). */
    var searchText: String = ""
    /**
     * Query of the last book search that answered; an empty book search resets it.
     */
    var currentQuery: String = ""
    /**
     * Continuation token of the last book page; null before the first answer and when no further
     * page exists.
     */
    var booksNextPageToken: String? = null
    /**
     * Null until initialize runs; after that it holds whether library results are merged, and it
     * stops a second initialize.
     */
    var initialized: Boolean? = null

    /**
     * Created in initialize only when service search is on and a service is active; searchTitles
     * and loadNextBooks return at once while it is null.
     */
    var searchSession: InterestsManager? = null

    val homeFeed = MutableLiveData<HomeFeedSection>()
    val errorMessage = MutableLiveData<String>()
    val selectedTitle = MutableLiveData<Book>()

    /**
     * Replaced in initialize by the repository's LiveData. The mediator lambdas read these fields
     * rather than captured values, so the fields must be assigned before any source emits.
     */
    var articlesSource: MutableLiveData<Result<ArticlesSearchResult>> = MutableLiveData()
    var resultsSource: MutableLiveData<Result<PublicationsSearchResult>> = MutableLiveData()

    /**
     * Emptied and refilled with the library publications on each complete merge in
     * combineSearchResults.
     */
    val pinnedPublications = ArrayList<Newspaper>()

    val isEmptyResult = MediatorLiveData<Boolean>()
    val searchInProgress = MutableLiveData<Boolean>()

    /** True while a search of the books runs for the typed text. */
    val searchBookInProgress = MutableLiveData<Boolean>()
    val canLoadMore = MutableLiveData<Boolean>()
    val newspapersLoading = MediatorLiveData<Result<Boolean>>()
    val newspapersError = MediatorLiveData<Result<Boolean>>()
    val articlesLoading = MediatorLiveData<Result<Boolean>>()
    /**
     * Each result list is mapped through transformSearchResult into a Boolean status with its own
     * loading and error cases.
     */
    val bookResultsMapped = bookResults.map { transformSearchResult(it) }
    val titleResultsMapped = titleResults.map { transformSearchResult(it) }

    /**
     * Number of books requested by each searchBooks call.
     */
    val suggestionLimit = 20

    val publicationPageSize = 18
    /**
     * Page size of every article search set through updateArticleParams.
     */
    val articlesPageSize = 72

    /** Saved scroll states of the result tabs, by tab key. */
    val pendingPublications = HashMap<String, Parcelable?>()

    var pendingQuery = ""

    val disposables = CompositeDisposable()
    val bookDisposables = CompositeDisposable()
    val searchDisposables = CompositeDisposable()

    /** Book page requests started by the results views. */
    val subscriptions = lt.a_2()

    /**
     * Read once at construction; it decides whether initialize creates searchSession.
     */
    val useServiceSearch = appConfiguration.interests.enabled

    val showArticles = !appConfiguration.search.hideArticles

    /**
     * Emptied by clearSearch.
     */
    val pendingPublicationsMap = LinkedHashMap<Any, Any>()

    /** Whether interests are searched and shown. */
    val interestsEnabled: Boolean
        get() = useServiceSearch

    /** The article results of the current search. */
    val articlesResult: MutableLiveData<Result<ArticlesSearchResult>>
        get() = articlesSource

    /** The publication results of the current search. */
    val publicationsResult: MutableLiveData<Result<PublicationsSearchResult>>
        get() = resultsSource

    /** The book results of the current search. */
    val booksResult: MutableLiveData<Result<List<Book>>>
        get() = titleResults

    /** The interest results of the current search. */
    val interestsResult: MutableLiveData<Result<List<Interest>>>
        get() = bookResults

    /** Changes whenever a search starts or ends. */
    val searchState: MutableLiveData<Boolean>
        get() = isSearchRunning

    /** Saved scroll states of the result lists and carousels, by key. */
    val carouselStates: HashMap<String, Parcelable?>
        get() = pendingPublications

    /** The book the user picked to open. */
    val openBookEvent: MutableLiveData<Book>
        get() = selectedTitle

    /** The interest feed the user picked to open. */
    val openInterestEvent: MutableLiveData<HomeFeedSection>
        get() = homeFeed

    /** Base address of the publication thumbnails: the active service's. */
    val publicationsBaseUrl: String
        get() = PressReaderApp.getInstance().serviceManager.activeService?.baseUrl ?: ""

    /** The current article search: its query, sorting and parameters. */
    val searchParams: com.evsanor.pressreader.android.publications.model.ArticleSearchParams
        get() = searchRepository.let {
            // When the repository has no searchParams, the query and params become null, while the
            // sort order still comes from the repository.
            com.evsanor.pressreader.android.publications.model.ArticleSearchParams(it.searchParams?.query?.query, it.sortOrder, it.searchParams)
        }

    /** Requests the next page of interests. */
    fun loadMoreInterests() = loadNextBooks()

    /**
     * Cancels the repository's coroutine scope and RxJava work, then returns issuesState and
     * articlesState to Idle. The trending branch of initialize only starts a load from Idle, so a
     * later model can load again.
     */
    override fun onCleared() {
        val repository = searchRepository
        repository.disposables.clear()
        val publicationsSearch = repository.publicationsSearchRepository
        val scope = publicationsSearch.searchScope
        if (scope != null) {
            scope.cancel()
            // Nulled so that the repository does not keep the cancelled scope.
            publicationsSearch.searchScope = null
        }
        publicationsSearch.cancelRequests()
        repository.localPublicationsSearchRepository.dispose()
        repository.searchDisposables.clear()
        repository.issuesState = Result.Idle(false)
        repository.articlesState = Result.Idle(false)
        disposables.clear()
        bookDisposables.clear()
        subscriptions.clear()
        searchDisposables.clear()
    }

    /**
     * Runs once per model; searchLibrary chooses whether resultsSource merges library results with
     * catalog results.
     */
    fun initialize(searchLibrary: Boolean) {
        if (initialized != null) return
        initialized = searchLibrary
        val articles = articleItems
        // Article and history items start Idle before any source is wired.
        articles.k(Result.Idle(false))
        val history = newspaperItems
        history.k(Result.Idle(false))
        val repository = searchRepository
        articlesSource = repository.articlesLiveData
        // The catalog results; this is replaced by the merged mediator when searchLibrary is true.
        var publications: MutableLiveData<Result<PublicationsSearchResult>> = repository.publicationsSearchRepository.resultLiveData
        if (searchLibrary) {
            // Library results are merged in front of the catalog results
            val merged = MediatorLiveData<Result<PublicationsSearchResult>>()
            // Either source recomputes the merge, so the merged value follows whichever search
            // finishes last.
            merged.addSource(publications) { merged.k(combineSearchResults()) }
            merged.addSource(repository.publicationsLiveData) { merged.k(combineSearchResults()) }
            publications = merged
        }
        resultsSource = publications
        val interests = bookResults
        // isEmptyResult is true only when articles, publications and interests all have nothing to
        // show. For example, it is true with articles Idle, publications Loading without data and
        // interests still null.
        for (source in listOf<Any>(articlesSource, publications, interests)) {
            isEmptyResult.addSource(source as LiveData<*>) {
                isEmptyResult.k(
                    isNothingToShow(articlesSource.value as? Result<*>) &&
                        isNothingToShow(resultsSource.value as? Result<*>) &&
                        isNothingToShow(bookResults.value)
                )
            }
        }
        for (source in listOf<Any>(articlesSource, resultsSource)) {
            val liveData = source as LiveData<*>
            newspapersLoading.addSource(liveData) {
                // Loading while either articles or publications is Loading; otherwise Success.
                val loading = articlesSource.value is Result.Loading<*> || resultsSource.value is Result.Loading<*>
                newspapersLoading.k(if (loading) Result.Loading() else Result.Success(true, false))
            }
            // An error is reported only when publications and articles have both failed, and it
            // carries the publications' message; a single failure reads as Success.
            newspapersError.addSource(liveData) {
                val error = resultsSource.value as? Result.Error<*>
                newspapersError.k(
                    if (error != null && articlesSource.value is Result.Error<*>) {
                        Result.Error(error.message, true)
                    } else {
                        Result.Success(true, false)
                    }
                )
            }
        }
        for (source in listOf<Any>(articlesSource, resultsSource, interests, titleResults)) {
            articlesLoading.addSource(source as LiveData<*>) {
                // Loading if any of the four sources is Loading, even when it still holds older
                // data.
                val loading = listOf(articlesSource.value, resultsSource.value, bookResults.value, titleResults.value)
                    .any { it is Result.Loading<*> }
                articlesLoading.k(if (loading) Result.Loading() else Result.Success(true, false))
            }
        }
        for (source in listOf<Any>(searchInProgress, selectedPublication, articlesSource)) {
            emptyState.addSource(source as LiveData<*>) {
                // The result pages show (the screen reads this as the search closed) once the
                // typing has ended and the article search has answered, whichever page is picked.
                emptyState.k(
                    searchInProgress.value != true &&
                        !isNothingToShow(articlesSource.value as? Result<*>)
                )
            }
        }
        if (useServiceSearch) {
            // The interests session is bound to the service active at this moment.
            val service = PressReaderApp.instance().serviceManager().activeService()
            if (service != null) {
                searchSession = InterestsManager(service)
            }
        }
        if (combinedSearchEnabled) {
            val combined = combinedItems
            // Both the history and the suggestions feed buildSearchItems, so either change
            // rebuilds the list.
            combined.addSource(history) { combined.k(buildSearchItems()) }
            combined.addSource(repository.searchResultsLiveData) { combined.k(buildSearchItems()) }
            loadNewspapers()
        } else {
            articles.k(Result.Loading())
            val completion = { result: Result<List<SearchItem>> -> showTrending(result) }
            val trending = repository.issuesState
            // A running load is left alone; a new one starts only from Idle, and only with an
            // active service.
            if (trending !is Result.Loading) {
                if (trending is Result.Idle && PressReaderApp.instance().serviceManager().activeService() != null) {
                    // Marked Loading before subscribing, so a repeated call finds it Loading and
                    // starts no second load.
                    repository.issuesState = repository.issuesState.loading()
                    // Parses a fixed JSON list into TrendingItems; no network request is made.
                    val items = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                        .asJsonArray
                        .map { element -> SearchItem.TrendingItem(element.asJsonObject) }
                    val disposable = Single.fromObservable(Observable.just(items))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { loaded -> app.search.FeaturedItemsLambda(repository, completion)(loaded) },
                            { error -> app.search.FeaturedErrorLambda(repository, completion)(error) }
                        )
                    repository.disposables.add(disposable)
                }
            }
            // Shows the state issuesState holds now; completion is passed to the subscription's
            // handlers for the later answer.
            showTrending(repository.issuesState)
        }
        // warmUp runs on the computation scheduler; its completion is ignored.
        val disposable = Completable.fromAction { searchRepository.warmUp() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
        disposables.add(disposable)
    }

    /**
     * Empties the query in every search it covers. Books and interests are cleared only when those
     * searches are enabled, and the publication filter returns to its default.
     */
    fun clearSearch() {
        setQuery("", false)
        if (useServiceSearch) searchTitles("")
        if (searchEnabled) searchBooks("")
        pendingQuery = ""
        updateArticleParams(SearchQuery("", 0))
        val repository = searchRepository
        val publicationsSearch = repository.publicationsSearchRepository
        publicationsSearch.filter = NewspaperFilters.createDefault()
        val results = publicationsSearch.resultLiveData
        // Idle is written only when the results are not already Idle, which avoids a repeat
        // emission to observers.
        if (results.value !is Result.Idle) {
            results.k(Result.Idle(false))
        }
        repository.articlesLiveData.k(Result.Idle(false))
        repository.searchResultsLiveData.k(Result.Idle(false))
        pendingPublicationsMap.clear()
    }

    /**
     * Marks the history and the repository's articlesState as loading, then requests the latest
     * history entries.
     */
    override fun loadNewspapers() {
        val history = newspaperItems
        history.k(history.value.toLoading())
        val completion = { result: Result<List<HistoryItem>> ->
            val list = result.data
            val items = newspaperItems
            if (list != null) {
                items.k(Result.Success(list, false))
            } else if (result is Result.Loading) {
                items.k(items.value.toLoading())
            } else if (result is Result.Error) {
                items.k(Result.Error("", true))
            }
        }
        val repository = searchRepository
        repository.articlesState = repository.articlesState.loading()
        // onErrorReturnItem turns a failed history request into an empty list, so the error
        // consumer only sees failures raised after that point.
        val disposable = repository.searchApi.getHistory(pageSize, "")
            .l()
            .onErrorReturnItem(emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entries -> app.search.TopicsUpdateLambda(repository, completion)(entries) },
                { error -> app.search.ErrorMessageLambda(repository)(error) }
            )
        repository.disposables.add(disposable)
    }

    /**
     * Appends the next page of interests to those already shown. It does nothing while a load runs
     * or when there is no searchSession.
     */
    fun loadNextBooks() {
        val results = bookResults
        if (results.value is Result.Loading) return
        val manager = searchSession ?: return
        // Captured before the loading state is written, so the new page is appended to the items
        // that were shown when the call started.
        val currentData = results.value?.data
        results.k(results.value?.loading())
        val disposable = manager.loadInterests()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .hide()
            .subscribe({ page: List<Interest> ->
                bookResults.k(Result.Success(currentData.orEmpty() + page, page.size >= manager.cacheSize))
            }, { error: Throwable ->
                xz.a_2.a.d(error)
                bookResults.k(Result.Error(resourcesManager.getString(R.string.error_contacting_server), true))
            })
        // searchTitles clears bookDisposables, which drops a pending page load when a new
        // interests query starts.
        bookDisposables.add(disposable)
    }

    fun updateArticleParams(params: SearchQuery) {
        // Every article search uses articlesPageSize; the parameters are stored on the repository
        // and handed to searchParamsSubject.
        val articleParams =
            SearchArticleParams(params, articlesPageSize)
        val repository = searchRepository
        repository.searchArticleParams = articleParams
        repository.searchParamsSubject.o(articleParams)
    }

    /**
     * Runs the stored query once. Clearing it afterwards means repeated calls do not search again
     * until a new query is stored.
     */
    fun searchPendingQuery() {
        if (pendingQuery.isNotEmpty()) {
            updateArticleParams(SearchQuery(pendingQuery, 0))
            pendingQuery = ""
        }
    }

    /** Runs the article search for the query typed last, as [searchPendingQuery]. */
    fun loadArticles() = searchPendingQuery()

    /**
     * An empty query resets the book results to Idle without a request; any other query shows
     * Loading and requests up to suggestionLimit books.
     */
    fun searchBooks(query: String) {
        val requests = searchDisposables
        // Disposing the previous request here, together with the 300 ms delaySubscription below,
        // means a query replaced within 300 ms never reaches the network.
        requests.clear()
        booksNextPageToken = null
        val results = titleResults
        if (query.isEmpty()) {
            currentQuery = ""
            results.k(Result.Idle(false))
        } else {
            results.k(Result.Loading())
            @Suppress("UNCHECKED_CAST")
            val request = booksRepository.search(query, suggestionLimit, null) as jt.s_2<BookPagedResult>
            val disposable = request
                .delaySubscription(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .hide()
                .subscribe({ page: BookPagedResult ->
                    currentQuery = String(query.toCharArray())
                    val titles = titleResults
                    titles.k(
                        if (titles.value != null) {
                            Result.Success(page.getItemsOrEmpty(), page.continuationToken != null)
                        } else {
                            null
                        }
                    )
                    // A null token means no further page; hasMore above comes from the same token.
                    booksNextPageToken = page.continuationToken
                }, { error: Throwable ->
                    xz.a_2.a.d(error)
                    titleResults.k(Result.Error(resourcesManager.getString(R.string.error_contacting_server), true))
                })
            requests.add(disposable)
        }
    }

    /**
     * Restarts the interests search for query: it drops earlier requests, resets the session's
     * list, count and query, and then loads the first page.
     */
    fun searchTitles(query: String) {
        val manager = searchSession ?: return
        val requests = bookDisposables
        requests.clear()
        bookResults.k(Result.Loading())
        // Reset before loadInterests, so the session starts counting from an empty list for the
        // new query.
        manager.interests.clear()
        manager.loadedCount = 0
        manager.query = query
        val request = manager.loadInterests()
        val disposable = request
            .delaySubscription(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .hide()
            .subscribe({ list: List<Interest> ->
                val results = bookResults
                results.k(
                    if (results.value != null) {
                        // Full pages set hasMore, as in loadNextBooks, but this list replaces the
                        // earlier results instead of extending them.
                        Result.Success(list, list.size >= manager.cacheSize)
                    } else {
                        null
                    }
                )
            }, { error: Throwable ->
                xz.a_2.a.d(error)
                bookResults.k(Result.Error(resourcesManager.getString(R.string.error_contacting_server), true))
            })
        requests.add(disposable)
    }

    /**
     * Requests the next article page with the repository's continuation token. It does nothing
     * while a page loads or when no article items are shown yet.
     */
    fun loadMoreArticles() {
        val repository = searchRepository
        val results = repository.articlesLiveData
        if (results.value is Result.Loading) return
        val items = results.value?.data?.items
        // No items means no first page to continue from.
        if (items.isNullOrEmpty()) return
        val loading = results.value?.loading() ?: return
        if (loading != null) {
            results.k(loading)
        }
        val query = repository.searchArticleParams.query
        val params = repository.searchArticleParams
        // The handlers receive the loading state and the current items, so the new page can be
        // merged after what is shown.
        val disposable = repository.fetchPage(query, params.limit, repository.continuationToken, repository.sortOrder)
            .subscribe(
                { result -> app.search.ArticlesMergeHandler(repository, loading, items.filterIsInstance<app.items.Item>())(result) },
                { error -> app.search.ArticlesErrorHandler(repository, loading)(error) }
            )
        repository.searchDisposables.add(disposable)
    }

    /** Searches the publications for [query] ([setQuery]). */
    fun searchPublications(query: String, resetScope: Boolean) = setQuery(query, resetScope)

    /** Searches the service's interests for [query] ([searchTitles]). */
    fun searchOnService(query: String) = searchTitles(query)

    /** Searches the books for [query] ([searchBooks]). */
    fun searchContent(query: String) = searchBooks(query)

    /** Sets the article search to [params] ([updateArticleParams]). */
    fun updateSearchQuery(params: SearchQuery) = updateArticleParams(params)

    /**
     * Always sends query with the current sort order to the catalog search. When resetScope is
     * true, it also points the library search at downloaded publications sorted by title and sends
     * it the query.
     */
    fun setQuery(query: String, resetScope: Boolean) {
        val repository = searchRepository
        // Stored on the repository; transformSearchResult uses it in its no-results message.
        repository.query = query
        if (resetScope) {
            val title = PressReaderApp.instance().context.getString(R.string.navigation_my_library)
            val filter = NewspaperFilter(NewspaperFilter.Mode.Downloaded, title, NewspaperFilter.Sort.Title)
            val librarySearch = repository.localPublicationsSearchRepository
            librarySearch.filter = filter
            librarySearch.searchQueries.o(query)
        }
        val publicationsSearch = repository.publicationsSearchRepository
        val sorting = publicationsSearch.sortOrder
        publicationsSearch.queryRelay.o(PublicationsSearchQuery(query, sorting))
    }

    /**
     * Data becomes Success. A Loading without data keeps the previous items in a loading state,
     * and an Error becomes a retryable Error; Idle leaves the items unchanged.
     */
    fun showTrending(result: Result<List<SearchItem>>) {
        val list = result.data
        val items = articleItems
        if (list != null) {
            items.k(Result.Success(list, false))
        } else if (result is Result.Loading) {
            items.k(items.value.toLoading())
        } else if (result is Result.Error) {
            items.k(Result.Error("", true))
        }
    }

    /**
     * Maps a result list to a status. Idle and Loading without data read as Loading, and Loading
     * with data reads as Success so old items stay visible. Errors become non-retryable.
     */
    private fun transformSearchResult(searchNative: Result<*>): Result<Boolean> {
        val searchHere = when (searchNative) {
            is Result.Idle -> Result.Loading()

            is Result.Loading -> {
                if (searchNative.data == null) {
                    Result.Loading()
                } else Result.Success(true, false)
            }

            is Result.Error -> Result.Error(searchNative.message, false)

            is Result.Success -> {
                // An empty answer is reported as an error naming the query. For a query "chess",
                // the error_searching template is formatted with "chess".
                if ((searchNative.data as List<*>).isEmpty()) {
                    val template = resourcesManager.getString(R.string.error_searching)
                    Result.Error(String.format(template, searchRepository.query), false)
                } else
                    Result.Success(true, false)
            }

            else -> Result.Success(true, false)
        }
        return searchHere
    }

    /*
     * Merges the library results in front of the catalog results once both have finished;
     * catalog items already present in the library are skipped.
     */
    private fun combineSearchResults(): Result<PublicationsSearchResult>? {
        // The library search answers through publicationsLiveData, the catalog search through
        // resultLiveData.
        val repository = searchRepository
        var library: Result<PublicationsSearchResult>? = repository.publicationsLiveData.value
        val publications: Result<PublicationsSearchResult>? = repository.publicationsSearchRepository.resultLiveData.value
        // When both are Error, the library Error is returned unchanged.
        if (library == null || !library.isError() || publications == null || !publications.isError()) {
            // A merge happens only once both searches have finished, with Success or Error.
            if (library != null && (library.isSuccess() || library.isError()) &&
                publications != null && (publications.isSuccess() || publications.isError())
            ) {
                val pinned = pinnedPublications
                pinned.clear()
                // A failed side contributes no publications but does not block the merge.
                library.data?.newspapers?.data?.let { pinned.addAll(it) }
                val found = publications.data?.newspapers?.data ?: emptyList()
                // Catalog items already in the library are dropped, then the library items go in
                // front: library [A, B] and catalog [B, C] give [A, B, C].
                val newspapers = found.filter { item -> !pinned.contains(item) }.toMutableList()
                newspapers.addAll(0, pinned)
                val result = publications.data
                val filter = result?.filter ?: NewspaperFilters.createDefault()
                // The filter and facets come from the catalog result, or defaults when it has
                // none, as does the cache flag.
                library = Result.Success(
                    PublicationsSearchResult(
                        filter,
                        Result.Success(newspapers, false),
                        result?.countries ?: emptyList(),
                        result?.categories ?: emptyList(),
                        result?.languages ?: emptyList(),
                        result?.regions,
                        result?.customCategories
                    ),
                    publications.isFromCache
                )
            } else if (library != null && library !is Result.Idle || publications != null && publications !is Result.Idle) {
                // Loading while at least one side has left Idle but the two have not both
                // finished; Idle only when neither has started.
                library = Result.Loading()
            } else {
                library = Result.Idle(false)
            }
        }
        return library
    }

    private fun buildSearchItems(): Result<List<SearchItem>> {
        // History drives the outcome: Success builds the list, Error passes through, and anything
        // else reads as Loading.
        val history = newspaperItems.value
        val suggestions = searchRepository.searchResultsLiveData.value
        return if (history is Result.Success) {
            val showSuggestion = suggestions is Result.Success && suggestions.data.isNotEmpty()
            // Example on a phone with 10 history entries and 6 suggestions: header, 4 history
            // items, suggestion header and 4 suggestions. Without suggestions, all 10 history
            // items show.
            val visibleHistoryCount = if (DeviceUtils.isTablet()) 8 else 4
            val list = ArrayList<SearchItem>()
            if (history.data.isNotEmpty()) {
                list.add(SearchItem.HistoryHeader)
                val visibleHistory = if (showSuggestion) {
                    history.data.take(visibleHistoryCount)
                } else {
                    history.data
                }
                list.addAll(visibleHistory.map { SearchItem.HistoryItem(it.term) })
            }
            if (suggestions is Result.Success) {
                if (suggestions.data.isNotEmpty()) {
                    list.add(SearchItem.SuggestionHeader)
                    list.addAll(suggestions.data.take(visibleHistoryCount)
                        .map { SearchItem.StorySuggestionItem(it.title) })
                }
            }
            Result.Success(list, false)
        } else if (history is Result.Error) {
            // The history error keeps its message and retry flag.
            Result.Error(history.message, history.isRetryable)
        } else {
            Result.Loading()
        }
    }

    /** Posts [resource] as the combined search items, loading and error states included. */
    @Suppress("UNCHECKED_CAST")
    fun postItems(resource: Result<*>) {
        // postValue allows calls from any thread; resource is cast unchecked to the item list
        // type.
        combinedItems.postValue(resource as Result<List<SearchItem>>)
    }

    /**
     * Static entry points to the model's private merges and the shared status checks.
     */
    companion object {
        /** The combined search items of [viewModel], as its sources hold them now. */
        @JvmStatic
        fun buildSearchItems(viewModel: SearchViewModel): Result<List<SearchItem>> = viewModel.buildSearchItems()

        /** The publications found by all of [viewModel]'s search sources, combined. */
        @JvmStatic
        fun combineSearchResults(viewModel: SearchViewModel): Result<PublicationsSearchResult>? =
            viewModel.combineSearchResults()

        /** True while a source has not answered yet: no result, or one still loading. */
        @JvmStatic
        fun isNullOrLoading(result: Result<*>?): Boolean = result == null || result.isLoading()

        // True while there is nothing to display: no result yet, idle, or loading without data
        @JvmStatic
        fun isNothingToShow(result: Result<*>?): Boolean =
            result == null || result is Result.Idle || result.isLoading() && result.data == null
    }
}
