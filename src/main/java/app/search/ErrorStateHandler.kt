/*
 * Records a failed catalog load on the loader and reports it through the completion.
 */
package app.search

import app.catalog3.Category
import app.core.Result

internal class ErrorStateHandler(
    private val loader: CatalogLoader,
    private val completion: (Result<List<Category>>) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val inProgressState = loader.state
        // The error is built from the current Loading state. pending is not cleared and no second
        // run starts. Because load starts only from Idle, later load calls do nothing once this
        // state is stored.
        val errorState = Result.error(inProgressState, "", true)
        loader.state = errorState
        completion(errorState)
    }
}
