/*
 * Stores the loaded topic history as a success state on articlesState, derived from the previous
 * state. It then hands that same state to onResult.
 */
package app.search

import app.core.Result
import app.search.helpers.HistoryItem

internal class TopicsUpdateLambda(
        private val viewModel: PublicationsSearchViewModel2,
        private val onResult: (Result<List<HistoryItem>>) -> Unit
) : (List<HistoryItem>) -> Unit {

    override fun invoke(topics: List<HistoryItem>) {
        val newState = Result.success(viewModel.articlesState, topics)
        viewModel.articlesState = newState
        onResult.invoke(newState)
    }
}
