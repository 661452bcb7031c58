package app.hub

import app.events.LastReadEvent

/**
 * Reading an issue changes what the hub shows as last read, so the list is built again.
 */
class LastReadConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<LastReadEvent> {
    override fun accept(event: LastReadEvent) {
        viewModel.buildHubItems()
    }
}
