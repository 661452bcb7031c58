/*
 * Ignores the UpdateEvent, null included, and rebuilds the view model's hub items.
 */
package app.hub

import app.updates.UpdateEvent

internal class RefreshOnEvent(
    private val viewModel: PublicationsHubViewModel
) : (UpdateEvent?) -> Unit {

    override fun invoke(event: UpdateEvent?) {
        viewModel.buildHubItems()
    }
}
