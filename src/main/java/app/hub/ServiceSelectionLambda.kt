package app.hub

import app.events.ServiceEvent
import app.ServiceLocator

// Switches the search repository to the current service and reloads the books
internal class ServiceSelectionLambda(private val owner: PublicationsListViewModel) : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {
        // The event's contents are ignored; the service is read from the locator.
        val newService = ServiceLocator.getInstance().getServiceManager().getCurrentService()
        // Without a current service, the repository and books are left untouched.
        if (newService != null) {
            owner.catalog.searchRepository.setService(newService)
            // Called after setService so the reload, with the existing filter, targets the new
            // service.
            owner.loadBooks(owner.catalog.searchRepository.filter)
        }
    }
}
