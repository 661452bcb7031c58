package app.hub

import app.events.ServiceEnabledChanged

/**
 * True when the service that was enabled or disabled is the one the hub shows.
 */
class ServiceEnabledCheck(private val viewModel: PublicationsHubViewModel) : mt.i_2<ServiceEnabledChanged, Boolean> {
    override fun apply(event: ServiceEnabledChanged): Boolean {
        return event.service.id == viewModel.serviceManager.getActiveService()?.id
    }
}
