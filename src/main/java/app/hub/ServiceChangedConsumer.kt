package app.hub

import app.events.ServiceChangedEvent

/**
 * A change of the active service drops the items that belong to it until they load again.
 */
class ServiceChangedConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<ServiceChangedEvent> {
    override fun accept(event: ServiceChangedEvent) {
        if (event.service.id == viewModel.serviceManager.getActiveService()?.id) {
            viewModel.catalogItems = emptyList()
            viewModel.buildHubItems()
        }
    }
}
