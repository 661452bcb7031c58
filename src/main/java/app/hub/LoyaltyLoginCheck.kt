package app.hub

import app.events.LoyaltyLoginCodeDeepLinkEvent

/**
 * Only the home hub handles a loyalty login link, so it is not handled twice.
 */
class LoyaltyLoginCheck(private val viewModel: PublicationsHubViewModel) : mt.j_2<LoyaltyLoginCodeDeepLinkEvent> {
    override fun d(event: LoyaltyLoginCodeDeepLinkEvent): Boolean {
        return viewModel.isHomeScreen
    }
}
