package app.hub

import app.events.ResourceUrlUpdated

/**
 * Passes updates for the service the hub shows.
 */
class ResourceUrlFilter : mt.j_2<ResourceUrlUpdated> {
    override fun d(event: ResourceUrlUpdated): Boolean {
        return event.serviceName == PublicationsHubViewModel.currentService().name
    }

    companion object {
        @JvmField
        val INSTANCE = ResourceUrlFilter()
    }
}
