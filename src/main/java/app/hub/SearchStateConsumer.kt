package app.hub

import app.events.SearchStateEvent

class SearchStateConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<SearchStateEvent> {
    override fun accept(event: SearchStateEvent) {
        viewModel.buildHubItems()
    }
}
