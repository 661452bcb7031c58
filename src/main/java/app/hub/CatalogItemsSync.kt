package app.hub

import com.evsanor.pressreader.android.core.catalog.Issue
import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Stores the catalog items read at start; the hub is built from them once this completes.
 */
class CatalogItemsSync(private val viewModel: PublicationsHubViewModel) : mt.i_2<List<Issue>, CompletableSource> {
    override fun apply(items: List<Issue>): CompletableSource {
        return Completable.fromAction { viewModel.catalogItems = items }
    }
}
