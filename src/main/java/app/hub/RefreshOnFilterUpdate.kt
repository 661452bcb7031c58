/*
 * Ignores the filter Result, whatever its state, and rebuilds the hub items.
 */
package app.hub

import app.core.Result

internal class RefreshOnFilterUpdate(
    private val viewModel: PublicationsHubViewModel
) : (Result<Any>) -> Unit {

    override fun invoke(it: Result<Any>) {
        viewModel.buildHubItems()
    }
}
