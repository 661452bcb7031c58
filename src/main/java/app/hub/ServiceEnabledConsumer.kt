package app.hub

/**
 * Shows the loading state while the active service's catalog is reloaded.
 */
class ServiceEnabledConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<Boolean> {
    override fun accept(affectsHub: Boolean) {
        if (affectsHub) {
            viewModel.loading.k(true)
        }
    }
}
