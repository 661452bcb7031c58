package app.catalog3

import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.Callable

/**
 * The titles stored for the loader's service, as the list whose latest issues are then asked for:
 * the code's [CatalogFetcher] under the name the loader calls it by.
 */
class FetchLatestIssuesTask(val loader: CatalogLoader) : Callable<List<Issue>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): List<Issue> = CatalogFetcher(loader).call() as List<Issue>
}
