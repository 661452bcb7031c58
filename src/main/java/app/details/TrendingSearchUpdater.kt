/*
 * Callback that ignores its Result argument and re-renders trending results from the fragment view
 * model's current articleItems. Nothing happens if the fragment has no view or the value is still
 * null. An empty success shows the no-trending message. Any other value updates the loading status
 * view, and, when data is present, a SuggestionsTask is scheduled on the suggestions view.
 */
package app.details

import app.core.Result
import app.databinding.FragmentSearchBinding
import app.publications.search.SuggestionsTask
import app.reader.views.showLoadingStatus
import app.ui.scheduleUpdate
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.LoadingStatusView

class TrendingSearchUpdater(val fragment: SearchFragment) : (Result<*>) -> Unit {
    override fun invoke(p1: Result<*>) {
        val rootView = fragment.view
        val articleItems = fragment.viewModel.articleItems.value
        if (rootView != null && articleItems != null) {
            // The data of a Success is cast to List; an empty list takes the message branch
            // instead of the usual status display.
            if ((fragment.viewModel.articleItems.value is Result.Success<*>) && ((fragment.viewModel.articleItems.value as Result.Success<*>).data as List<*>).isEmpty()) {
                val message = fragment.getString(R.string.search_no_trending)
                val loadingStatusView =
                    rootView.findViewById<LoadingStatusView?>(R.id.search_loading_status_view)
                loadingStatusView?.showMessage(message, false)
            } else {
                showLoadingStatus(
                    articleItems,
                    rootView.findViewById<LoadingStatusView>(R.id.search_loading_status_view),
                    null
                )
                // A result without data stops here, after the status view has shown its state.
                val items = articleItems.data ?: return
                val suggestionsView = (fragment.binding as FragmentSearchBinding).suggestionsView
                scheduleUpdate(suggestionsView, SuggestionsTask(suggestionsView, items))
            }
        }
    }

}
