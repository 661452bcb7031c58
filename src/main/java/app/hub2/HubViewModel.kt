/*
 * Holds the hub screen's state. It loads the current service's catalog through a filter chosen
 * from the latest-only and favorites flags, and sorts the issues in FilteredNewspapersCallable.
 * The resulting PublicationData is published in hubState. Catalog results enter through
 * handleCatalogResult, while onCatalogResult and applyCatalogResult later fill per-cid latest
 * issues and issue items into the data held there. It also loads bookmark collections and an RSS
 * feed list. Subscriptions are spread over disposables2, the feed loader's set and the collection
 * source's set, and onCleared handles all three.
 */
package app.hub2

import androidx.lifecycle.a0_2
import androidx.lifecycle.b0_2
import app.extensions.f
import app.analytics4.ForwardingConsumerAlt
import app.collections.CollectionsViewModel
import app.core.Result
import app.core.StringResolver
import app.core.getDataOrNull
import app.core.toLoading
import app.di4.AppGraph
import app.di7.ShowRequestNotificationPermissionUseCase
import issuelist.IssueListViewModel
import app.mylibrary.DisposingViewModel
import app.publications.PublicationData
import app.search.CatalogCache
import app.search.LatestIssuesRepository
import app.startup.AppConfiguration
import catalog.CatalogLoader
import catalog.LoadResultLambda
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import kotlin.jvm.internal.FunctionAdapter
import rxutil.ObserverFactory
import services.ServiceProvider

class HubViewModel(
    val resourcesManager: StringResolver,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase
) :
    DisposingViewModel() {

    /**
     * Panel state; StateResetTask puts it back to None.
     */
    internal var state = PanelState.None
    /**
     * Collects the sort subscriptions started by handleCatalogResult. Both onCleared and
     * StateResetTask call d() on it.
     */
    internal val disposables2 = lt.a_2()

    private val appConfiguration: AppConfiguration =
        AppGraph.getInstance().appConfiguration
    val favoritesEnabled: Boolean =
        AppGraph.getInstance().appConfiguration.favoritesConfig.enabled
    /**
     * Catalog results keyed by filter. The restart and onCleared methods clear it, so the next
     * load goes back to the loader.
     */
    private val catalogCache = CatalogCache(null)
    val pager: LatestIssuesRepository
    var sectionCache: IssueListViewModel? = null

    /**
     * Starts true until ServiceInitTask recomputes it. It selects the latest-issue-dates filter,
     * and its negation is the flag given to each newspaper item.
     */
    internal var latestIssuesOnly: Boolean = true

    val isAllSection: Boolean
    /**
     * Every load, error, refresh and service-enable path publishes here. The onCatalogResult and
     * applyCatalogResult methods also change the PublicationData it holds in place.
     */
    internal val hubState = a0_2<Result<PublicationData>>()
    private val feedLoader = CatalogLoader(resourcesManager)

    val rssFeedResult = a0_2<Result<List<String>>>()
    /**
     * Set by ServiceInitTask and copied into each built PublicationData's thumbnailUrl.
     */
    var currentCid: String? = null

    var flag: Boolean? = null
    var extraFlag: Boolean? = null
    /**
     * Assigned in init from configuration, so it is set before any FilteredNewspapersCallable
     * reads it.
     */
    internal lateinit var sortOrder: AppConfiguration.SortOrder

    val dataSource: CollectionsViewModel
    val eventsLiveData = a0_2<ViewState>()
    /**
     * Set by handleCatalogResult on the first filled result: true when that result holds more than
     * one issue.
     */
    private val hasMultipleResults = a0_2<Boolean>()

    /** Whether the hub lists more than one publication, so its issues open without a feed. */
    val showNoFeed: a0_2<Boolean>
        get() = hasMultipleResults

    /** The bookmark collections of the home pager, as the pager screen reads them. */
    val hub = Hub()

    inner class Hub {
        /** The collections loaded by [dataSource]. */
        val collections: androidx.lifecycle.MutableLiveData<Result<app.collections.model.CollectionGroup>>
            get() = dataSource.collectionsState
    }

    /** [eventsLiveData] under the name the pager screen observes. */
    val events: a0_2<ViewState>
        get() = eventsLiveData

    /** A hub result as its empty state, a result holding true when it lists nothing: [EmptyStateLambda]. */
    fun toEmptyState(result: Result<PublicationData>): Result<*> = EmptyStateLambda(this)(result) as Result<*>
    var collection: Collection? = null

    /** The collection whose page the home pager shows: [collection]. */
    val selectedCollection: Collection?
        get() = collection

    /** Loads the bookmark collections the home pager pages through: [dataSource]. */
    val collectionsLoader: CollectionsViewModel
        get() = dataSource

    val badgeCount = a0_2<Int>()

    /**
     * Reads the latest-issues page size from resources and builds the collection source.
     * Collections are fetched only when a current service exists. The isAllSection flag comes from
     * the first configured home section and is false when there is none.
     */
    init {
        val resources = resourcesManager.context.resources
        val pageSize = resources.getInteger(R.integer.publications_latest_issues_count)

        pager = LatestIssuesRepository(pageSize)
        sortOrder = AppGraph.getInstance().appConfiguration.publicationsConfig.sortOrder

        dataSource = CollectionsViewModel(resourcesManager, appConfiguration)
        dataSource.initialize("", null, null)

        val ss = AppGraph.getInstance().serviceManager.getCurrentService()
        if(ss != null) {
            val z = dataSource.fetchCollections(ss, null)
            val z2 = ObserverFactory.subscribe(z)
            // The fetch subscription joins dataSource.disposables, which onCleared also handles.
            dataSource.disposables.b(z2)
        }

        val section =
            PubHubConfiguration.oem_home.items.firstOrNull()
        isAllSection = section?.type == Type.All
    }

    /** How the hub shows its publications: [Companion.getDisplayMode]. */
    fun getDisplayMode(): AppConfiguration.DisplayMode = Companion.getDisplayMode()

    companion object {

        fun getDisplayMode(): AppConfiguration.DisplayMode {
            return AppGraph.getInstance().appConfiguration.publicationsConfig.displayMode
        }
    }

    /**
     * Calls d() on all three subscription sets and on the feed loader's catalog source. It then
     * clears the cache and pager, and any section list model, before the base class clears.
     */
    override fun onCleared() {
        disposables2.d()
        feedLoader.disposables.d()
        dataSource.disposables.d()
        feedLoader.catalogSource.c()
        catalogCache.clear()
        pager.clearAll()
        sectionCache?.apply {
            initDisposables.d()
            issueDisposables.d()
        }
        super.onCleared()
    }

    /**
     * Does anything only in RSS-feed display mode. It first gives rssFeedResult an idle result,
     * then loads the current service's catalog and forwards the outcome to rssFeedResult through
     * LoadResultLambda. Without a current service, only the idle result is set.
     */
    fun loadRssFeed() {
        if (getDisplayMode() == AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            rssFeedResult.k(Result.Idle(false))
            val loadFeedCommand: (Result<List<String>>) -> Unit = { result ->
                rssFeedResult.l(result)
            }

            val ss = AppGraph.getInstance().serviceManager.getCurrentService()
            val service = ss
            if(service != null) {
                val z = feedLoader
                val z2 = service
                val result =  z.loadCatalog(z2)
                val callback = qt.d_2(
                    com.google.firebase.messaging.s_2(
                        LoadResultLambda(
                            z,
                            loadFeedCommand
                        )
                    )
                )
                result.d(callback)
                // The callback is kept in feedLoader.disposables so that onCleared reaches it.
                z.disposables.b(callback)
            }
        }
    }

    /**
     * Returns at once when there is no service. Filters are chosen in this order of priority.
     * Latest-only gives latest issue dates sorted by date. Otherwise favorites gives a favorites
     * filter, sorted by order in DisplayMode.None and by date in any other mode. Otherwise all
     * publications are sorted by order. Cid and section restrictions apply unless the first home
     * section's cid filter is All.
     */
    fun loadFilteredNewspapers() {
        val service = ServiceProvider.getService() ?: return
        var filterTitle = with(resourcesManager) {

            getString2(R.string.newspaper_details_label).let {

                // Falls back to the placeholder text when the details label resolves to empty.
                if (it.isEmpty()) getString2(R.string.newspaper_details_label_placeholder) else it
            }
        }
        val section =
            PubHubConfiguration.oem_home.items.firstOrNull()
        val isAll = section?.cidFilter is CidFilter.All

        val filter = when {
            latestIssuesOnly -> NewspaperFilter(NewspaperFilter.FilterKind.LatestIssueDates).apply {
                setSortType(NewspaperFilter.SortType.Date)
            }

            favoritesEnabled -> NewspaperFilter(NewspaperFilter.FilterKind.Favorites).apply {
                val displayMode =
                    appConfiguration.publicationsConfig.displayMode
                val sortType = when (displayMode) {
                    AppConfiguration.DisplayMode.None -> {
                        NewspaperFilter.SortType.Order
                    }

                    else -> {
                        NewspaperFilter.SortType.Date
                    }
                }
                setSortType(sortType)
            }

            else -> NewspaperFilter(NewspaperFilter.FilterKind.All).apply {
                setSortType(NewspaperFilter.SortType.Order)
            }
        }
        filter.setService(service)
        filter.setTitle(filterTitle)
        filter.setServiceName(service.getName())
        filter.restrictToCids = isAll.not()
        filter.restrictSections = isAll.not()

        // A result that getOrLoadResults returns directly is handled here. A loaded result arrives
        // through the callback. Both paths go to handleCatalogResult.
        catalogCache.getOrLoadResults(filter) { result ->
            handleCatalogResult(result, filter)
        }?.let {
            handleCatalogResult(it, filter)
        }
    }

    /**
     * Clears the cache first so the reload does not reuse stale results, then emits an empty-state
     * event.
     */
    fun restart() {
        catalogCache.clear()
        loadFilteredNewspapers()
        eventsLiveData.k(ViewState.EmptyState())
    }

    /**
     * Synchronized so that concurrent calls don't interleave their changes to the shared
     * latestIssues map.
     */
    @Synchronized
    fun onCatalogResult(result: Result<List<Issue>>, id: Pair<Service, String>) {
        val service = AppGraph.getInstance().serviceManager.getCurrentService()
        // Drops a result for a service that is no longer current
        if (id.first == service) {
            if (result is Result.Error) {
                val errorMsg = ""
                hubState.k(Result.Error(errorMsg, true))
            }

            if (result is Result.Success) {
                    // Success only extends existing data. The issues are stored under the result's
                    // cid, and the data is republished only once every listed newspaper's cid has
                    // an entry. Example: with newspapers X and Y, X's result is stored silently,
                    // and Y's result then publishes both. Without held data, an error is published
                    // instead.
                    val publicationData = getDataOrNull(hubState.d())
                    if (publicationData != null) {
                        val builder: PublicationData = publicationData
                        val map = builder.latestIssues
                        val last = id.second
                        val data: List<Issue> = result.data

                        map.put(last, data.map { a -> HubItem.Newspaper(a, false) })
                        var isValid = true

                        for(s in publicationData.newspapers) {
                            val cid = s.newspaper.cid
                            if (publicationData.latestIssues[cid] == null) isValid = false
                        }
                        if (isValid) {
                            hubState.k(Result.Success(publicationData, false))
                        }
                    } else {
                        val errorMsg = ""
                        hubState.k(Result.Error(errorMsg, true))
                    }
            }
        }
    }

    fun applyCatalogResult(result: Result<List<Issue>>) {
        // Swaps the held data's issue items for the result's issues and republishes with the
        // result's status through copyWithData. When nothing is held, the copy carries null data.
        var collections = if (hubState.d() != null) hubState.d()?.data else null

        result.data?.let { issues ->
            val hasMultipleResults = (collections?.newspapers?.size ?: 0) > 1

            if (collections != null) {
                val filterLatestIssues =
                    AppGraph.getInstance().appConfiguration.favoritesConfig.enabled

                // With favorites enabled, only the first issue per cid is kept, unless that leaves
                // one or none. Example: cids A, A, B give [A, B]. Cids A, A give both A issues
                // back unchanged.
                val filteredIssues = if (filterLatestIssues) {
                    val sectionIds = HashSet<String?>()

                    issues.fold(mutableListOf<Issue>()) { acc, v ->
                        if (sectionIds.add(v.cid))
                            acc.add(v)
                        acc
                    }.takeIf { it.size > 1 } ?: issues
                } else {
                    issues
                }
                val g = filteredIssues
                collections.issues = g.map { HubItem.Newspaper(it, latestIssuesOnly.not() || hasMultipleResults) }
            }
        }
        hubState.k(result.copyWithData(collections))
    }


    /**
     * Wraps a function of any parameter type as a b0_2 observer that forwards each value to it.
     */
    class ObserverAdapter constructor(function: Function1<*, Unit>) :
        b0_2<Any?>, FunctionAdapter {
        // Functions of any parameter type are taken; each gets the values of the data it observes.
        @Suppress("UNCHECKED_CAST")
        private val function = function as (Any?) -> Unit

        override fun a(data: Any?) {
            function(data)
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        /**
         * Equality follows the wrapped function, matching hashCode, so two adapters around the
         * same function compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is b0_2<*> &&
                    other is FunctionAdapter &&
                    function == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }

    /**
     * Unlike restart, it keeps the catalog cache and clears the pager instead. It sets both feed
     * loader states to idle before reloading the RSS feed.
     */
    fun refreshAll() {
        pager.clearAll()
        loadFilteredNewspapers()
        eventsLiveData.k(ViewState.EmptyState())
        feedLoader.filteredState = Result.Idle()
        feedLoader.catalogState = Result.Idle()
        loadRssFeed()
    }

    /**
     * Every result with data starts the sort. The sort's outcome goes to RefreshLambda, and its
     * subscription joins disposables2. The extra setup below runs only while the held data is
     * missing or has no newspapers. A result without data publishes a loading result that keeps
     * the held data, or an error.
     */
    fun handleCatalogResult(result: Result<List<Issue>>, filter: NewspaperFilter) {
        val data = result.data
        if (data != null) {
            if (hubState.d()?.data == null || hubState.d()?.data?.newspapers?.isEmpty() == true) {

                hasMultipleResults.l(data.size > 1)
                val first = data.firstOrNull()
                first?.apply {
                    // A model for another cid has its two subscription sets passed to d() and is
                    // then replaced. A model for the same cid is kept.
                    if (sectionCache?.catalogId != cid) {
                        sectionCache?.apply {
                            initDisposables.d()
                            issueDisposables.d()
                        }
                        sectionCache = IssueListViewModel(cid, pager)
                    }
                }
                // The ItemCountLambda observer is attached to the collections state only outside
                // the RSS-feed and None display modes.
                if (getDisplayMode() != AppConfiguration.DisplayMode.PublicationsRSSFeed && getDisplayMode() != AppConfiguration.DisplayMode.None){
                    dataSource.collectionsState.f(ObserverAdapter(ItemCountLambda(this)))
                }
            }

            // The sorted result goes to RefreshLambda, and the subscription is held in disposables2
            // until the model is cleared.
            val m = FilteredNewspapersCallable(this, data, filter)
            val source = wt.p_2(m)
            val source2 = source.p(fu.a_2.b)
            val source3 = source2.j(kt.a_2.a())

            val c1 = RefreshLambda(this)
            val failureCommand = ForwardingConsumerAlt(1, c1)
            val errorHandler = ot.a_2.e
            val z5 = qt.g_2<PublicationData>(failureCommand, errorHandler)

            source3.d(z5)
            disposables2.b(z5)
        } else if(result is Result.Loading) {
            hubState.k(toLoading(hubState.d()))
        } else if(result is Result.Error) {
            val errorMsg = ""
            hubState.k(Result.Error(errorMsg, true))
        }
    }

    enum class PanelState {
        None,
        Opened,
        Closed
    }
}
