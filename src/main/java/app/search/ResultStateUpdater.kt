/*
 * Finishes a successful CatalogLoader run. It sets the loader's state and query, calls the
 * completion, and then starts any load that was requested while the run was going.
 */
package app.search

import app.catalog3.Category
import app.core.Result

class ResultStateUpdater(
    private val items: List<Category>,
    private val loader: CatalogLoader,
    private val state: Result<List<Category>>,
    private val completion: (Result<List<Category>>) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val pair = p1 as Pair<*, *>
        val newItems = pair.first as List<Category>
        // The very same list instance comes back when the cached branch was taken
        if (newItems === items) {
            // This restores the state captured before Loading, normally Idle, so the catalog can
            // be loaded again later.
            loader.state = state
        } else {
            loader.query = pair.second as String
            loader.state = Result.Success(newItems, false)
        }
        val newState = loader.state
        completion(newState)
        // The repeated load starts work only if state is Idle again, which is true after the
        // cached branch but not after a new Success.
        if (loader.pending) {
            loader.pending = false
            loader.load(completion)
        }
    }
}
