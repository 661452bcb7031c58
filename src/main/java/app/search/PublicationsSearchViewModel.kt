/*
 * Runs publication searches and keeps their outcome in resultsState, which item and searchResults
 * both expose. Strings pushed into searchQueries reach search through the chain built in init,
 * which is given a 300 millisecond argument. search clones the filter with the query, swaps the
 * clone in, ends the previous request and runs a new one. The mapper gathers top, nearby, local,
 * region and recent lists as the include flags allow, sorts the main issues and wraps everything
 * in one PublicationsSearchResult. A callback writes only while resultsState.d() still equals the
 * loading state its search derived, so a superseded request leaves the state alone.
 */
package app.search

import app.consumers.ActionConsumer
import app.core.Result
import app.database.tables.CatalogProvider
import app.di4.PressReaderApp
import app.mirovik.HotspotManager
import app.search2.ErrorConsumerAlt
import app.search2.SearchMapper
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.publications.model.Type
import featured.data.FeaturedContentRepository
import java.util.concurrent.TimeUnit

class PublicationsSearchViewModel(val includeRegionsInfo: Boolean = false,
                                  val includeTopList: Boolean = true,
                                  val includeNearby: Boolean = true,
                                  val includeLocals: Boolean = true,
                                  val includeRecent: Boolean = false,
                                  val featuredContentRepository: FeaturedContentRepository) {

    /**
     * Assigned once in init, and only passed to au.f_2.cancel in dispose.
     */
    val searchSubscription: zt.c_2<*>?
    var searchJob: qt.g_2<PublicationsSearchResult>? = null
    /**
     * Source of the query strings that init routes into search.
     */
    val searchQueries = eu.b_2<String>()
    val repositoryLazy = lazy { PressReaderApp.instance.catalog() }
    val configLazy = lazy { PressReaderApp.instance.hotspotController }
    /**
     * Starts as the default filter and is replaced by each search with a clone carrying the query.
     * So queryText reads the last searched text, or an empty string when the filter has no query.
     */
    var filter = FilterFactory.defaultFilter()
    val queryText: String
        get() = filter.searchQuery ?: ""

    val resultsState = androidx.lifecycle.a0_2<Result<PublicationsSearchResult>>()

    /** The search results, for observers. */
    val item: androidx.lifecycle.LiveData<Result<PublicationsSearchResult>>
        get() = resultsState

    /**
     * Resolved on first access through repositoryLazy and cast to CatalogProvider, the type whose
     * load and list methods search calls.
     */
    val repository: CatalogProvider
        get() = repositoryLazy.value as CatalogProvider

    init {
        // Seeds resultsState with Idle(false), the state the first search derives its loading
        // state from.
        resultsState.l(Result.Idle(false))
        searchSubscription = st.x_2(searchQueries)
                .f(300L, TimeUnit.MILLISECONDS)
                .n(fu.a_2.b)
                .i(kt.a_2.a())
                .j(IndexedConsumer(0, ::search)) as zt.c_2<*>
    }

    /** The filter searches run with, as the query handler names it. */
    var searchFilter: NewspaperFilter
        get() = filter
        set(value) {
            filter = value
        }

    /** The search state, as the query handler names it. */
    val searchResults: androidx.lifecycle.a0_2<Result<PublicationsSearchResult>>
        get() = resultsState

    /** True when the list is narrowed to a mode other than all publications; a cleared query keeps that mode. */
    val isFilterMode: Boolean
        get() = filter.mode != NewspaperFilter.Mode.All

    /** Ends the running search request. */
    fun cancelSearch() = disposeSubscription()

    /** Searches [service] from now on: the filter reads that service alone. */
    fun setService(service: com.evsanor.pressreader.android.core.Service) {
        filter.setServices(listOf(service))
    }

    /**
     * Does nothing when searchJob is null. Otherwise it ends that job and clears the field, so a
     * repeat call does nothing.
     */
    fun disposeSubscription() {
        searchJob?.let {
            nt.b_2.dispose(it)
            searchJob = null
        }
    }

    fun dispose() {
        // Besides the search job, the query subscription from init is passed to au.f_2.cancel, and
        // searchJob is null afterwards.
        searchSubscription?.let { au.f_2.cancel(it) }
        searchJob?.let { nt.b_2.dispose(it) }
        disposeSubscription()
    }

    fun search(query: String) {
        // The filter's first service wins. With none, the app's current service is used, and when
        // that is null too the call does nothing.
        val service = if (!filter.services.isEmpty()) filter.services[0] else PressReaderApp.instance.serviceManager.currentService
        if (service != null) {
            val publicationsFilter = filter.clone().apply {
                searchQuery = query
                // Favorites mode keeps the current filter's whole service list, while any other
                // mode narrows the search to the single chosen service.
                if (filter.mode == NewspaperFilter.Mode.Favorites) setServices(filter.services) else setService(service)
            }
            // The filter is swapped in before the request starts, so queryText and isFilterMode
            // reflect the new query at once.
            filter = publicationsFilter
            disposeSubscription()

            // Kept as a local because both callbacks compare against it. When d() returns null,
            // loadingState is null and nothing is posted.
            val loadingState = resultsState.d()?.loading()
            loadingState?.let { resultsState.k(it) }

            val request = wt.r_2(repository.loadNewspapers(publicationsFilter), SearchMapper(1) { it: List<Issue> ->
                val topList = when {
                    includeTopList -> repository.getTopList(publicationsFilter)
                    else -> emptyList()
                }
                val nearbyList = when {
                    includeNearby -> repository.getIssues(publicationsFilter, false, false)
                    else -> emptyList()
                }

                val localsList = when {
                    includeLocals -> repository.getLocals(publicationsFilter)
                    else -> emptyList()
                }

                val regionsInfo: RegionsInfo? = when {
                    // Regions are built only when they are asked for and a country is set;
                    // otherwise regionsInfo is null.
                    includeRegionsInfo && publicationsFilter.country != null -> {
                        var regionsFilter = publicationsFilter
                        var regions = PressReaderApp.instance.libraryRepository.getRegions(regionsFilter, true, false)
                        // With a single region and none selected, select it and query again
                        if (regions.size == 1 && regionsFilter.region == null) {
                            regionsFilter = regionsFilter.clone().apply { region = regions[0] }
                            regions = PressReaderApp.instance.libraryRepository.getRegions(regionsFilter, true, false)
                        }
                        when {
                            // Only more than one region yields a list. Example: a country whose
                            // single region R has three subregions gives R's display name as title
                            // and three entries. If the second query also returns one region, or
                            // none, the result is null.
                            regions.size > 1 -> {
                                val parentFilter = regionsFilter
                                // The title falls back from the region's display name to the
                                // country name, then to an empty string.
                                val title = parentFilter.region?.displayName ?: parentFilter.country?.name ?: ""
                                val regionList = regions.map { item ->
                                    val regionFilter = parentFilter
                                            .clone()
                                            .apply {
                                                region = item
                                                setName(item.displayName)
                                                parentName = parentFilter.name
                                                // Each entry filter inherits the parent's settings,
                                                // is named after its region, points back to the
                                                // parent's name and gets the key "region." followed
                                                // by the slug.
                                                setKey("region." + item.slug)
                                            }
                                    Region(item.displayName, item.depth, regionFilter)
                                }
                                RegionsInfo(title, regionList)
                            }
                            else -> null
                        }
                    }
                    else -> null
                }

                val recentList = when {
                    includeRecent -> repository.getIssues(publicationsFilter, false, true)
                    else -> emptyList()
                }

                val issuesToAdd = ArrayList<Issue>()
                // Main issues are sorted by the filter's sorting and direction before any
                // promotion.
                var sortedIssues = FilterFactory.sortIssues(it, publicationsFilter.sorting, publicationsFilter.sortDirection)
                // && binds tighter than ||. So locals are promoted for magazines when TopMagazines
                // promotes locals, or for newspapers when TopNewspapers does, and other types keep
                // the plain sort order.
                if (publicationsFilter.publicationType == Issue.PublicationType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines)
                        || publicationsFilter.publicationType == Issue.PublicationType.Newspaper && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers)) {
                    val hotspotManager = configLazy.value as HotspotManager?
                    sortedIssues = FilterFactory.promoteLocals(
                            if (hotspotManager != null) hotspotManager.currentStatus.country else null,
                            sortedIssues)
                }

                issuesToAdd.addAll(sortedIssues)
                // In FeaturedByHotSpot mode the featured publications are converted by
                // Issue.fromDocument and appended after the sorted issues, unsorted themselves.
                if (publicationsFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                    val issues = featuredContentRepository.getPublications(publicationsFilter)
                    for (advertisement in issues) {
                        issuesToAdd.add(Issue.fromDocument(advertisement))
                    }
                }

                // The issue list is wrapped as Success(issuesToAdd, false), next to the side lists
                // and the filter the search ran with.
                return@SearchMapper PublicationsSearchResult(publicationsFilter, Result.Success(issuesToAdd, false),
                        topList = topList,
                        nearby = nearbyList,
                        locals = localsList,
                        regions = regionsInfo,
                        recent = recentList)
            })
                    .j(kt.a_2.a())

            val observer = qt.g_2(
                    ActionConsumer<PublicationsSearchResult>(2) {
                        // Success wraps the whole PublicationsSearchResult, and it is skipped once
                        // another search has stored a different state.
                        if (resultsState.d() == loadingState) {
                            resultsState.k(Result.Success(it, false))
                        }
                    },
                    ErrorConsumerAlt(1) {
                        // The error path calls error("", true) on the current state, under the
                        // same check as the success path.
                        if (resultsState.d() == loadingState) {
                            resultsState.k(resultsState.d()?.error("", true))
                        }
                    })
            // The observer is cast to SingleObserver<Any> so it can be passed to d.
            @Suppress("UNCHECKED_CAST")
            request.d(observer as io.reactivex.SingleObserver<Any>)
            // Kept so the next search or cancelSearch ends it through disposeSubscription.
            searchJob = observer
        }
    }
}
