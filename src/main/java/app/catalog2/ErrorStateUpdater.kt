/*
 * Records a failure by replacing the featured state with an error result that carries the message,
 * or empty text when it is null.
 */
package app.catalog2

import app.core.Result

class ErrorStateUpdater(
    private val catalog: DefaultBooksRepository
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        catalog.featuredResource = Result.error(
            catalog.featuredResource,
            error.message.orEmpty(),
            false
        )
    }
}
