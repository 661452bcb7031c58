package app.hub

import app.core.Result

// Rebuilds the hub items whenever a result arrives
internal class RefreshOnResultLambda(private val viewModel: PublicationsHubViewModel) : (Result<*>) -> Unit {
    /**
     * The result is ignored, so errors and loading states also trigger a rebuild.
     */
    override fun invoke(it: Result<*>) {
        viewModel.buildHubItems()
    }
}
