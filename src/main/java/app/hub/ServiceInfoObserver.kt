package app.hub

import app.core.ProductCatalog

/**
 * Takes the service's subscription status, as loaded again: the publication's order state reads
 * it from now on, and the subscribe button follows it.
 */
class ServiceInfoObserver(private val viewModel: PublicationViewModel) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(status: Any?) {
        val catalog = status as? ProductCatalog ?: return
        viewModel.publicationState?.serviceDetails = catalog
        viewModel.updateSubscribeButton()
    }
}
