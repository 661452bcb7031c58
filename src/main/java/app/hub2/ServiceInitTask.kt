/*
 * Prepares the view model for the current service. It looks up the service's manager, stores the
 * service's image cid and sets latestIssuesOnly. Nothing changes when there is no current service.
 */
package app.hub2

import app.catalog.loaders.ImageUrls
import app.catalog3.ManagerRegistry
import app.di4.AppGraph

class ServiceInitTask(private val viewModel: HubViewModel) : mt.a_2 {

    override fun run() {
        val service = AppGraph.getInstance().serviceManager.getCurrentService()
        if (service != null) {
            ManagerRegistry.getManager(service, false)
            viewModel.currentCid = ImageUrls.forService(service).f() as String
            // Latest-only holds when configuration asks for it, or when the library counts exactly
            // one entry for this service.
            viewModel.latestIssuesOnly =
                (AppGraph.getInstance().appConfiguration.publicationsConfig.latestIssuesOnly ||
                        AppGraph.getInstance().libraryRepository.countFor(
                            listOf(
                                service
                            )
                        ) == 1)
        }
    }
}
