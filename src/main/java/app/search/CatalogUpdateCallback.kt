/*
 * Applies a finished catalog load to repository.catalogState, forwards the new state to callback,
 * and then runs a reload if one was requested.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import app.core.Result

internal class CatalogUpdateCallback(
    val items: ArrayList<Issue>,
    val repository: ServiceCatalogLoader,
    val result: Result<List<Issue>>,
    val callback: Function1<Result<List<Issue>>, Unit>
) : Function1<List<Issue>?, Unit> {

    override fun invoke(list: List<Issue>?) {
        val cached = items
        val notify = callback
        val loader = repository
        // The same items instance means nothing new was loaded, so result is stored as it is; a
        // null list changes neither the state nor the listener.
        if (list === cached) {
            val state = result
            loader.catalogState = state
            notify.invoke(state)
        } else if (list != null) {
            val success = Result.success(loader.catalogState, list)
            loader.catalogState = success
            notify.invoke(success)
        }
        // The flag is cleared before loadCatalog, so the new load does not queue itself again.
        if (loader.reloadRequested) {
            loader.reloadRequested = false
            loader.loadCatalog(notify)
        }
    }
}
