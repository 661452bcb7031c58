package app.hub

/**
 * The product was found among the service's products: the screen opens it.
 */
class ProductLoadedConsumer(
    private val viewModel: PublicationsHubViewModel,
    private val productId: String
) : mt.e_2<Any> {
    override fun accept(product: Any) {
        viewModel.sendEvent(PublicationsHubViewModel.PublicationsHubEvent.OpenProduct(productId, false))
    }
}
