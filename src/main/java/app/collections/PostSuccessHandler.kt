/*
 * Publishes a loaded CollectionGroup to collectionsState as a non-cached Success, ending a
 * refreshCollections load.
 */
package app.collections

import app.extensions.k
import app.collections.model.CollectionGroup
import app.core.Result

class PostSuccessHandler(private val viewModel: CollectionsViewModel) : (CollectionGroup) -> kotlin.Unit {
	override fun invoke(collectionGroup: CollectionGroup) { viewModel.collectionsState.k(Result.Success(data = collectionGroup, isFromCache = false)) }
}
