/*
 * Handles a failed catalog load by building an error from the loader's current state, storing it
 * on the loader, then passing it to completion.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

internal class CatalogErrorHandler2(
    private val loader: NewspapersLoader,
    private val completion: (Result<List<Issue>>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val newState = Result.error(
            loader.state,
            "",
            true
        )
        loader.state = newState
        completion(newState)
    }
}
