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
        // If either catalog result failed, both are reset together so neither keeps a stale error
        // or value.
        if (catalogSource.itemsResult.isError() || catalogSource.metadataResult.isError()) {
            catalogSource.itemsResult = Result.Loading()
            catalogSource.metadataResult = Result.Loading()
        }
        // Subscriptions are cleared only after a failed load, so a retry starts from an empty set.
        if (viewModel.loadState is Result.Error) {
            viewModel.loadState = Result.Loading(false)
            viewModel.subscriptions.clear()
        }
        // Runs on every click, even when nothing had failed.
        viewModel.loadChannels()
    }
}
