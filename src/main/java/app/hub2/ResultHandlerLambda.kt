/*
 * Pager callback that hands every catalog result, whatever its state, to applyCatalogResult.
 */
package app.hub2

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.CatalogItem

internal class ResultHandlerLambda(private val viewModel: HubViewModel) : (Result<List<CatalogItem>>) -> Unit {
    override fun invoke(it: Result<List<CatalogItem>>) {
        viewModel.applyCatalogResult(it)
    }
}
