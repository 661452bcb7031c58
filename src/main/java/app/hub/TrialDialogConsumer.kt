package app.hub

import app.events.TrialSubscriptionDialogEvent

/**
 * Hands the trial subscription dialog request to the screen.
 */
class TrialDialogConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<TrialSubscriptionDialogEvent> {
    override fun accept(event: TrialSubscriptionDialogEvent) {
        viewModel.dialogs.k(event)
    }
}
