/*
 * Rebuilds the hub items on every result, whatever the result contains.
 */
package app.hub

import app.core.Result

class RefreshOnResult(val viewModel: PublicationsHubViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        viewModel.buildHubItems()
    }
}
