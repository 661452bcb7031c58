package app.hub

/**
 * The product could not be loaded: the screen shows the eligibility error for it.
 */
class ProductErrorConsumer(
    private val viewModel: PublicationsHubViewModel,
    private val productId: String
) : mt.e_2<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.sendEvent(PublicationsHubViewModel.PublicationsHubEvent.OpenProduct(productId, true))
    }
}
