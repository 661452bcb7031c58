/*
 * Ignores the incoming Result, whatever its state, and rebuilds the hub items.
 */
package app.hub

import app.core.Result

internal class RefreshOnCatalogUpdate(
    private val viewModel: PublicationsHubViewModel
) : (Result<Any>) -> Unit {

    override fun invoke(it: Result<Any>) {
        viewModel.buildHubItems()
    }
}
