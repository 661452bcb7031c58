/*
 * Pager callback that forwards a catalog result to onCatalogResult together with the service and
 * cid pair it was built for.
 */
package app.hub2

import app.core.Result
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogItem

internal class FetchResultLambda(
    private val viewModel: HubViewModel,
    private val serviceAndCid: Pair<Service, String>
) : (Result<List<CatalogItem>>) -> Unit {
    override fun invoke(it: Result<List<CatalogItem>>) {
        viewModel.onCatalogResult(it, serviceAndCid)
    }
}
