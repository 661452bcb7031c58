/*
 * Fills loaded bundles with matching catalog issues for one service. It gathers every newspaper id
 * into a map and queries the library repository once with a filter on those ids. It then copies
 * each issue it finds into the bundle and newspaper it belongs to. CatalogBundlesManager runs it
 * off the main thread through Single.fromCallable.
 */
package app.bundles.sync

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import app.di4.AppComponent
import app.settings.ServicePreferences
import java.util.concurrent.Callable

class BundleLoader(
    private val service: Service,
    private val manager: CatalogBundlesManager,
    private val loadedBundles: List<Bundle>,
) : Callable<Boolean>{
    override fun call(): Boolean {
        // Nothing is looked up in the catalog while it is disabled for the service.
        if (ServicePreferences.forService(service, false).isCatalogDisabled()) return false
        // Ids shared by several bundles collapse into one key, and a null value marks an id with
        // no issue found yet.
        val eidsMap = manager.run {
            loadedBundles.fold(mutableMapOf<String, Issue?>()) { map, pub ->
                pub.newspaperIds.forEach { map[it] = null }
                map
            }
        }
        FilterFactory.newFilter().apply {
            restrictTo(service)
            cids = eidsMap.keys.toList()
        }.let {
            AppComponent.getInstance()
                .libraryRepository
                .filter(it, null)
        }.forEach {
            eidsMap[it.cid] = it
        }
        // A newspaper whose id got no issue keeps its old date, label and period, and adds nothing
        // to filteredBundles.
        loadedBundles.forEach { pub ->
            pub.newspapers.forEach { np ->
                eidsMap[np.catalogId]?.let { issue ->
                    pub.filteredBundles.add(issue)
                    issue.issueDate?.let { np.date = it }
                    issue.title?.let { e -> np.label = e }
                    np.period = Issue.parseSchedule(issue.schedule)
                }
            }
        }
        // True whenever at least one id was collected, even if the repository returned no issue;
        // false when the catalog is disabled or no bundle has ids.
        return eidsMap.isNotEmpty()
    }
}
