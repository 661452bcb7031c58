/*
 * Converts a failed collections load into a connection error using resourcesManager and passes it
 * to collectionsState through k.
 */
package app.collections

import app.extensions.k
import app.extensions.toConnectionErrorWithResources

class CollectionsErrorHandler(private val viewModel: CollectionsViewModel) : (Throwable) -> kotlin.Unit {
	override fun invoke(throwable: Throwable) {
        viewModel.collectionsState.k(throwable.toConnectionErrorWithResources(resolver = viewModel.resourcesManager))
	}
}
