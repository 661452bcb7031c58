/*
 * Handles a finished catalog load for one filter: it stores the outcome in loader.filterResults,
 * notifies the listener, and starts one more load if loader.filterLoading marks the filter for
 * reload.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import app.core.Result

class CatalogResultCallback(
    val loader: CatalogCache,
    val filter: NewspaperFilter,
    val items: ArrayList<Issue>,
    val result: Result<List<Issue>>,
    val notify: Function1<Result<List<Issue>>, Unit>
) : Function1<List<Issue>, Unit> {

    /**
     * Fixed at false, so a returned placeholder list is always forwarded as result itself and
     * never as an error-wrapped copy.
     */
    val notifyCachedResult = false

    override fun invoke(list: List<Issue>) {
        val reload = loader.filterLoading[filter]
        val booleanValue = if (reload != null) reload else false
        // Compares by identity, not equality: only the exact items instance means no fresh data
        // arrived, so the previous result is cached and sent again unchanged.
        if (list === items) {
            loader.filterResults.put(filter, result)
            notify.invoke(if (notifyCachedResult) Result.error(result, "", true) else result)
        } else {
            // Local titles are promoted only when the filter's type matches a top section that has
            // promotion enabled, e.g. a Magazine filter with TopMagazines promotion on; when
            // loader.service is null, the country passed is null.
            val catalog = if (filter.publicationType == Issue.PublicationType.Magazine && PubHubConfiguration.isPromoteLocals(
                    Type.TopMagazines
                ) || filter.publicationType == Issue.PublicationType.Newspaper && PubHubConfiguration.isPromoteLocals(
                    Type.TopNewspapers
                )
            ) {
                FilterFactory.promoteLocal(loader.service?.let { it.currentStatus.country }, list)
            } else {
                list
            }
            val catalogSuccess = Result.success(result, catalog)
            loader.filterResults.put(filter, catalogSuccess)
            notify.invoke(catalogSuccess)
        }
        // The reload flag was read before notify ran. The entry is removed first, and
        // getOrLoadResults then starts a fresh load with the same listener.
        if (booleanValue) {
            loader.filterLoading.remove(filter)
            loader.getOrLoadResults(filter, notify)
        }
    }
}
