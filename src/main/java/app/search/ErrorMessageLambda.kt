/*
 * Records a failure as an error state on articlesState, built from the previous state and the
 * throwable's message, or an empty text if there is no message.
 */
package app.search

import app.core.Result

internal class ErrorMessageLambda(
        private val viewModel: PublicationsSearchViewModel2
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        viewModel.articlesState =
                Result.error(viewModel.articlesState, throwable.message.orEmpty(), false)
    }

}
