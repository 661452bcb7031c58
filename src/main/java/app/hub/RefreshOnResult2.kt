/*
 * Ignores the Result it receives, whatever its state, and rebuilds the hub items.
 */
package app.hub

import app.core.Result

internal class RefreshOnResult2(
    private val viewModel: PublicationsHubViewModel
) : (Result<Any>) -> Unit {

    override fun invoke(it: Result<Any>) {
        viewModel.buildHubItems()
    }
}
