/*
 * Retries a failed channel load by moving any error states back to Loading, then starting the load
 * again. The catalog source and view model states are reset separately, and in both cases loading
 * is then retried.
 */
package app.channels

import android.view.View
import app.core.Result
import app.core.isError

/**
 * Click listener for the retry button. Resets failed loading states and reloads channels.
 */
class RetryClickListener(private val fragment: ChannelsDialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        val catalogSource = viewModel.catalogSource
        // An error in either catalog source state resets both states together.
        if (catalogSource.filteredState.isError() || catalogSource.catalogState.isError()) {
            catalogSource.filteredState = Result.Loading()
            catalogSource.catalogState = Result.Loading()
        }
        // A view model error also clears the catalog source subscriptions.
        if (viewModel.catalogState is Result.Error) {
            viewModel.catalogState = Result.Loading()
            catalogSource.subscriptions.clear()
        }
        // Runs even when nothing was in error.
        viewModel.loadChannels()
    }
}
