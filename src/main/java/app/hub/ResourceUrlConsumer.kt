package app.hub

/**
 * Thumbnails come from the resource url, so the list is built again with the new one.
 */
class ResourceUrlConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<String> {
    override fun accept(serviceName: String) {
        viewModel.buildHubItems()
    }
}
