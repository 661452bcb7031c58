package app.hub

import app.events.LoyaltyLoginCodeDeepLinkEvent

/**
 * Hands the loyalty login link to the screen, which shows its sign-in dialog.
 */
class LoyaltyLoginConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<LoyaltyLoginCodeDeepLinkEvent> {
    override fun accept(event: LoyaltyLoginCodeDeepLinkEvent) {
        viewModel.dialogs.k(event)
    }
}
