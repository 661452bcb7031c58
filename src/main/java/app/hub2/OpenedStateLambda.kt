/*
 * On a favourite change, restarts the hub view model whenever its panel state is anything other
 * than Opened.
 */
package app.hub2

import app.events.PublicationFavoriteChanged

internal class OpenedStateLambda(private val viewModel: HubViewModel) : (PublicationFavoriteChanged) -> Unit {
    override fun invoke(it: PublicationFavoriteChanged) {
        if (viewModel.state != HubViewModel.PanelState.Opened) {
            viewModel.restart()
        }
    }
}
