/*
 * Turns any error into a connection-error result, using the view model's resourcesManager, and
 * passes it to catalogLiveData through k.
 */
package app.di.feature

import app.extensions.toConnectionErrorWithResources

class CatalogErrorHandler(val viewModel: CollectionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.catalogLiveData.let {
            it.k(error.toConnectionErrorWithResources(viewModel.resourcesManager))
        }
    }
}
