/*
 * Ignores the search Result, whatever its state, and rebuilds the hub items.
 */
package app.hub

import app.core.Result

internal class RefreshOnSearchUpdate(
    private val viewModel: PublicationsHubViewModel
) : (Result<Any>) -> Unit {

    override fun invoke(it: Result<Any>) {
        viewModel.buildHubItems()
    }
}
