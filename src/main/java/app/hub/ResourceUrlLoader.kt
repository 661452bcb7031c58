package app.hub

/**
 * Records which service's resource url changed, before the hub is built with the new urls.
 */
class ResourceUrlLoader(private val viewModel: PublicationsHubViewModel) : mt.e_2<String> {
    override fun accept(serviceName: String) {
        viewModel.resourceUrl = viewModel.serviceManager.findByName(serviceName)?.name
    }
}
