/*
 * Caches issue-list results for each NewspaperFilter and starts a catalog load for a filter on
 * demand. getOrLoadResults checks filterResults. For a missing or Idle entry it stores a loading
 * state, then subscribes a request built from NewspapersCallable and IssuesLoader. The callbacks
 * of that request receive the shared issuesToAdd list and the prior state. Listeners registered in
 * init drop entries when enabled services, the service, favorites or featured content change, and
 * the last two publish a matching cleared event. Both maps are plain HashMaps shared by callers
 * and event handlers, with no locking.
 */
package app.search

import app.bus.EventBus
import app.catalog2.ServiceChangeHandler
import app.core.Result
import app.di4.PressReaderApp
import app.download.sync.LambdaConsumer
import app.events.FavoritesCacheCleared
import app.events.FeaturedCacheCleared
import app.events.FeaturedChangedEvent
import app.events.PublicationFavoriteChanged
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.functions.FunctionAdapter
import app.mirovik.HotspotManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CatalogCache(val service: HotspotManager?) {
    val disposables = lt.a_2()
    val lazyConfig = lazy { PressReaderApp.instance.libraryRepository }
    /**
     * One entry per filter. A filter with no entry or an Idle entry is loaded on the next
     * getOrLoadResults call, and any other state is returned as it is.
     */
    val filterResults = HashMap<NewspaperFilter, Result<List<Issue>>>()
    val filterLoading = HashMap<NewspaperFilter, Boolean>()
    fun getOrLoadResults(filter: NewspaperFilter, loadCompletion: (Result<List<Issue>>) -> Unit): Result<List<Issue>>? {
        var result = filterResults[filter]
        // A filter that is already loading only gets its flag set in filterLoading, and no second
        // request is made.
        if (result is Result.Loading) {
            filterLoading[filter] = true
        }
        else if (result == null || result is Result.Idle) {
            // The prior state, or a fresh Idle(false) when none is cached, is what both callbacks
            // receive.
            val current = filterResults[filter] ?: Result.Idle(false)
            // Only the first service is loaded. With an empty list nothing starts, and the entry
            // stays null or Idle.
            val service = if (filter.services.isNotEmpty()) filter.services[0] else null
            if (service != null) {
                val issuesToAdd = ArrayList<Issue>()
                // This is stored before subscribing, so a repeat call for the same filter finds
                // Loading and takes the first branch instead of starting another request.
                filterResults[filter] = current.loading()
                val request = wt.m_2(wt.p_2(NewspapersCallable(service)),
                        FunctionAdapter(2, IssuesLoader(issuesToAdd, this, filter)))
                        .p(fu.a_2.b)
                        .j(kt.a_2.a())
                val observer = qt.g_2(
                        ServiceChangeHandler(1, CatalogResultCallback(this, filter, issuesToAdd, current, loadCompletion)),
                        LambdaConsumer(2, CatalogErrorHandler(current, this, filter, loadCompletion)))
                request.d(observer)
                disposables.b(observer)
            }
            // The entry is read again so the caller gets the loading state just stored, or the
            // unchanged entry when no service was found.
            result = filterResults[filter]
        }
        return result
    }

    init {
        disposables.b(EventBus.instance.listen(ServiceEnabledChanged::class.java).i(kt.a_2.a()).j {
            removeUnavailableFilters()
        })
        disposables.b(EventBus.instance.listen(ServiceChangedEvent::class.java).i(kt.a_2.a()).j {
            removeUnavailableFilters()
        })
        disposables.b(EventBus.instance.listen(PublicationFavoriteChanged::class.java).i(kt.a_2.a()).j {
            removeFiltersMatching { it.mode == NewspaperFilter.Mode.Favorites }
            EventBus.instance.publish(FavoritesCacheCleared())
        })
        disposables.b(EventBus.instance.listen(FeaturedChangedEvent::class.java).i(kt.a_2.a()).j {
            removeFiltersMatching { it.mode == NewspaperFilter.Mode.Featured }
            EventBus.instance.publish(FeaturedCacheCleared())
        })
    }

    private inline fun removeFiltersMatching(predicate: (NewspaperFilter) -> Boolean) {
        // filter copies the matching keys into a new list first, so removing from the maps inside
        // forEach does not touch the key set being walked.
        filterResults.keys.filter(predicate).forEach { filter ->
            filterResults.remove(filter)
            filterLoading.remove(filter)
        }
    }

    // Drops cached results whose first service is no longer enabled; loading flags are reset for every filter.
    private fun removeUnavailableFilters() {
        val value = PressReaderApp.instance.serviceManager.enabledServices
        // The entry iterator's remove deletes during the walk. The loading flag is only dropped
        // for filters that have a cached result, whether that result is kept or not.
        val returnList = filterResults.entries.iterator()
        while (returnList.hasNext()) {
            val iteratorNamedElemDescriptor = returnList.next()
            if (!value.contains(iteratorNamedElemDescriptor.key.services.firstOrNull()))
                returnList.remove()
            filterLoading.remove(iteratorNamedElemDescriptor.key)
        }
    }

    /** The results for [filter] as they stand, starting a load when none ran; Idle when none could start. */
    fun load(filter: NewspaperFilter, loadCompletion: (Result<List<Issue>>) -> Unit): Result<List<Issue>> =
        getOrLoadResults(filter, loadCompletion) ?: Result.Idle(false)

    /**
     * After this every filter lacks an entry, so the next getOrLoadResults call starts a fresh
     * load for it.
     */
    fun clear() {
        filterLoading.clear()
        filterResults.clear()
        disposables.d()
    }
}
