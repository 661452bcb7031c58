/*
 * Converts a failed catalog query into a connection error using the view model's resourcesManager
 * and passes it to catalogState through k.
 */
package app.collections

import app.extensions.k
import app.extensions.toConnectionErrorWithResources

class CatalogErrorHandler(private val viewModel: CollectionsViewModel) : (Throwable) -> kotlin.Unit {
	override fun invoke(throwable: Throwable) {
        viewModel.catalogState.k(throwable.toConnectionErrorWithResources(resolver = viewModel.resourcesManager))
	}
}
