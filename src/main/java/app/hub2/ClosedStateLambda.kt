/*
 * On a favourite change, restarts the hub view model only while its panel state is Closed.
 */
package app.hub2

import app.events.PublicationFavoriteChanged

internal class ClosedStateLambda(private val viewModel: HubViewModel) : (PublicationFavoriteChanged) -> Unit {
    override fun invoke(it: PublicationFavoriteChanged) {
        if (viewModel.state == HubViewModel.PanelState.Closed) {
            viewModel.restart()
        }
    }
}
