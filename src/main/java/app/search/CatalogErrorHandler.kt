/*
 * Turns any error into an error Result derived from state and stores it in loader.filterResults
 * under filter before calling callback, so the cache already holds the error when the listener
 * runs; the error value itself is ignored.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.core.Result

class CatalogErrorHandler(
    val state: Result<List<Issue>>,
    val loader: CatalogCache,
    val filter: NewspaperFilter,
    val callback: Function1<Result<List<Issue>>, Unit>
) : Function1<Any?, Unit> {

    override fun invoke(e: Any?) {
        val error = Result.error(state, "", false)
        loader.filterResults.put(filter, error)
        callback.invoke(error)
    }
}
