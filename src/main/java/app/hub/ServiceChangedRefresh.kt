package app.hub

import app.events.ServiceChangedEvent

class ServiceChangedRefresh(private val viewModel: PublicationsHubViewModel) : mt.e_2<ServiceChangedEvent> {
    override fun accept(event: ServiceChangedEvent) {
        viewModel.refreshRequests.onNext(Unit)
    }
}
