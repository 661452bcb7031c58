package app.hub

import app.homefeed2.UserTrialEligibility

/**
 * A free trial is offered only when the user is eligible and a premium offer is on sale.
 */
class TrialOffersConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<Any> {
    override fun accept(result: Any) {
        val eligibility = result as UserTrialEligibility
        viewModel.sendEvent(
            PublicationsHubViewModel.PublicationsHubEvent.OpenFreeTrial(
                eligibility.isTrialEligible && eligibility.isPremiumAvailable,
                false
            )
        )
    }
}
