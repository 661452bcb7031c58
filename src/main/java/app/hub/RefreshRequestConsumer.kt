package app.hub

class RefreshRequestConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<Unit> {
    override fun accept(request: Unit) {
        viewModel.refresh()
    }
}
