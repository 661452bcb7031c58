package app.hub

import app.events.SubscriptionCodeNotify

/**
 * A redeemed subscription code changes what the user may read, so the catalog is reloaded.
 */
class SubscriptionCodeConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<SubscriptionCodeNotify> {
    override fun accept(event: SubscriptionCodeNotify) {
        viewModel.refresh()
    }
}
