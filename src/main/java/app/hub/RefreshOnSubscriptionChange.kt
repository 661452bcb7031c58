/*
 * Ignores the ResourceUrlUpdated, null included, and refreshes the view model's books repository
 * instead of rebuilding hub items.
 */
package app.hub

import app.events.ResourceUrlUpdated

internal class RefreshOnSubscriptionChange(
    private val viewModel: PublicationsHubViewModel
) : (ResourceUrlUpdated?) -> Unit {

    override fun invoke(event: ResourceUrlUpdated?) {
        viewModel.booksRepository.refresh()
    }
}
