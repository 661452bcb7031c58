package app.hub

import app.events.ResourceUrlUpdated

class ResourceUrlMapper : mt.i_2<ResourceUrlUpdated, String> {
    override fun apply(event: ResourceUrlUpdated): String = event.serviceName

    companion object {
        @JvmField
        val INSTANCE = ResourceUrlMapper()
    }
}
