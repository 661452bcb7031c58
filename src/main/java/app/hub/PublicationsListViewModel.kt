/*
 * Holds the state of a publications list and picks how a query is served. Book filters page
 * through the catalog repository, filters with identifiers load a first page of latest issues, and
 * anything else goes to the search repository. Book results are fetched on an io thread, turned
 * into hub items and a BooksState on the main thread, and then trigger the DalraVan configuration
 * fetch through a coroutine. After each book load, lastQuery holds the continuation token, and the
 * next load passes it back as its query.
 */
package app.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import androidx.lifecycle.viewModelScope
import app.book.BookPagedResult
import app.catalog4.CatalogRepository
import app.garmelor.DalraVanMirovikGate
import app.core.Result
import app.core.StringResolver
import app.di4.PressReaderApp
import app.filter.popup.FilterItem
import app.search.LatestIssuesRepository
import app.search.PublicationsSearchViewModel
import app.startup.AppConfiguration
import app.branding2.DalraVanConfigurationItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import featured.data.FeaturedContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Number of books requested per catalog search call.
 */
private const val BOOK_PAGE_SIZE = 20

class PublicationsListViewModel(
    private val booksRepository: CatalogRepository,
    val resourcesManager: StringResolver,
    private val getDalraVanUseCases: DalraVanMirovikGate,
    val searchRepository: PublicationsSearchViewModel,
    val featuredContentRepository: FeaturedContentRepository,
    appConfiguration: AppConfiguration,
    ) : ViewModel(), HubViewModelContract {

    /**
     * Collects the book search subscriptions so that onCleared can clear them.
     */
    val disposables = lt.a_2()
    /**
     * Holds the continuation token after a successful book load, or the failed query after an
     * error, and loadBooks(filter) reuses it.
     */
    var lastQuery: String? = null
    /**
     * Null until it is set, and then read as false, so titles and details are shown.
     */
    private var compactMode: Boolean? = null
    private var currentQuery: String? = null
    var restoreFlag: Boolean? = null
    var searchText = ""
    private val publicationsLiveData = a0_2<FilterItem>()
    val navigationLiveData = a0_2<HubViewModelContract.FilterData>()
    /**
     * Set to Loading at the start of every book load, even when no filter is set.
     */
    private val booksResultLiveData = MutableLiveData<Result<BooksState>>()
    val dalraVanInfoLiveData = MutableLiveData<DalraVanConfigurationItem>()
    private lateinit var pagedResource: LiveData<Result<BooksState>>
    var filter: NewspaperFilter? = null

    /** The filter the screen was opened with; set once, so a recreated view keeps its setup. */
    var originalFilter: NewspaperFilter? = null

    /** The list names the publications only, without their latest issues. */
    var onlyTitles = false

    /** The results of a search-mode list. */
    val searchLiveData = a0_2<Result<SearchResultVM>>()

    /** What the list shows; the screen points it at the source of its mode. */
    var searchResult: LiveData<Result<SearchResultVM>> = searchLiveData

    /** Loads the catalog publications of one service. */
    val publicationsLoader = ServicePublicationsLoader()

    /** Issues are listed by default for a list of latest issue dates. */
    fun defaultHaveIssues(): Boolean = originalFilter?.mode == NewspaperFilter.Mode.LatestIssueDates

    /** The list was opened for a search text. */
    fun isSearchMode(): Boolean = !originalFilter?.searchQuery.isNullOrEmpty()

    /** The service the filter names, when it names exactly one. */
    fun serviceWithId(): Service? = originalFilter?.services?.singleOrNull()

    /**
     * The repository's results state is read on first access only.
     */
    private val searchOutput by lazy {
        searchRepository.resultsState
    }
    private val paginator = LatestIssuesRepository()

    override val filterData: a0_2<HubViewModelContract.FilterData>
        get() = navigationLiveData

    override fun getState(): a0_2<FilterItem> = publicationsLiveData

    /**
     * Releases the Rx subscriptions, the search repository and the paginator when the view model
     * is discarded.
     */
    override fun onCleared() {
        disposables.clear()
        searchRepository.dispose()
        paginator.clearAll()
    }

    /**
     * Compact mode hides both the title and the details of each newspaper, and a result without
     * data gives an empty list.
     */
    fun toHubItems(result: Result<List<Newspaper>>): List<HubItemView<*>> =
        result.data?.map { newspaper ->
            val compact = compactMode ?: false
            HubItemView.Publication(
                HubItem.Newspaper(newspaper, showTitle = !compact, showDetails = !compact)
            )
        } ?: emptyList()

    /**
     * Returns null when no service is active or when the filter has neither identifiers nor a
     * single identifier.
     */
    fun resolveServiceAndQuery(): Pair<Service, String>? {
        val service = PressReaderApp.self().serviceManager.activeService ?: return null
        val identifiers = filter?.identifiers
        // Several identifiers are sent as one comma separated value
        val query = if (identifiers != null && identifiers.isNotEmpty()) {
            // For example, the identifiers a and b give the query "a,b".
            filter?.identifiers?.joinToString(",") ?: ""
        } else {
            filter?.identifier ?: return null
        }
        return Pair(service, query)
    }

    /**
     * True only when a filter is set and its type is Book.
     */
    fun isBookFilter() = filter?.type == Newspaper.PublicationType.Book

    /** The hub items among the data of [result]; none when it has no list. */
    fun getFilterData(result: Result<*>): List<HubItemView<*>> =
        (result.data as? List<*>)?.filterIsInstance<HubItemView<*>>() ?: emptyList()

    /**
     * True for a single identifier or for a non-empty identifiers list, and false when no filter
     * is set.
     */
    fun hasIdentifiers(): Boolean {
        val currentFilter = filter
        return currentFilter?.identifier != null || currentFilter?.identifiers?.isNotEmpty() == true
    }

    /** The list's catalog side, through which its search repository is reached. */
    val catalog: PublicationsListViewModel
        get() = this

    /** Loads the books of [newFilter] for the last query. */
    fun loadBooks(newFilter: NewspaperFilter) {
        filter = newFilter
        loadBooks(lastQuery)
    }

    fun loadBooks(query: String?) {
        // The previous result is captured before it is overwritten with Loading, so its languages
        // and categories can be carried over.
        val currentResult = booksResultLiveData.value

        booksResultLiveData.value = Result.Loading()

        // Without a filter the value stays Loading and nothing is requested.
        val currentFilter = filter ?: return
        @Suppress("UNCHECKED_CAST")
        val disposable = (booksRepository.search(query, BOOK_PAGE_SIZE, currentFilter) as jt.s_2<BookPagedResult>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val hasMore = result.continuationToken != null
                // For example, a continuation token with three books gives four items: the loader,
                // then the three books.
                val books = result.getItemsOrEmpty().map { book -> HubItemView.Book(HubItem.SingleBook(book)) }
                // A loader item goes first while more pages are available
                val items: List<HubItemView<*>> =
                    (if (hasMore) listOf<HubItemView<*>>(HubItemView.Loader()) else emptyList()) + books

                // Only a previous Success supplies carried-over lists; otherwise they are empty.
                val previousState = (currentResult as? Result.Success<BooksState>)?.data

                // When a query is set, the previous languages are kept; a load without a query
                // takes them from the response aggregates, and categories follow the same rule.
                val languages = if (query != null) {
                    previousState?.languages.orEmpty()
                } else result.meta?.aggregates?.getBooks().orEmpty()

                val categories = if (query != null) {
                    previousState?.bookCategories.orEmpty()
                } else result.meta?.aggregates?.getCategories().orEmpty()

                // The filter is read again on the main thread, and if it has become null, nothing
                // is published and no configuration is fetched.
                filter?.let { config ->
                    val state = BooksState(
                        config,
                        items,
                        emptyList(),
                        emptyList(),
                        languages,
                        null,
                        null,
                        categories,
                        if (query != null) result.getItemsOrEmpty().size else 0
                    )

                    // The count field is the size of this page for queried loads, and 0 otherwise.
                    booksResultLiveData.value = Result.Success(state, false)

                    loadDalraVan()
                }

                // Stored even when null, so the next loadBooks(filter) starts with no query.
                lastQuery = result.continuationToken
            }, { error ->
                booksResultLiveData.value = Result.Error(error.message.orEmpty(), true)
                // After an error, the same query is kept so the next load repeats it.
                lastQuery = query
            })
        // Clearing the container in onCleared disposes this subscription, so its callbacks no
        // longer run.
        disposables.add(disposable)
    }

    private fun loadDalraVan() {
        // Collects on the main dispatcher, and collectLatest cancels work for an older emission
        // when a newer one arrives; failed results are skipped, and missing colors become an empty
        // list.
        viewModelScope.launch(Dispatchers.Main) {
            getDalraVanUseCases.fetchDalraVanConfiguration().collectLatest { res ->
                res.getOrNull()?.let { info ->
                    dalraVanInfoLiveData.postValue(
                        DalraVanConfigurationItem(
                            info.colors ?: emptyList(),
                            info.colorAngle,
                            info.textColor,
                            info.logoSvg,
                            info.bannerText
                        )
                    )
                }
            }
        }
    }

    /**
     * A book filter takes priority over identifiers and always reloads with no query; the query
     * text is used only when neither applies, and nothing happens if the service and query cannot
     * be resolved.
     */
    fun search(query: String) {
        when {
            isBookFilter() -> loadBooks(null)
            hasIdentifiers() -> resolveServiceAndQuery()?.let { paginator.loadFirstPage(it, null) }
            else -> searchRepository.search(query)
        }
    }

}
