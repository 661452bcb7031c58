package app.home

import androidx.lifecycle.Observer
import app.hub2.ViewState
import com.guardian.editions.R

/**
 * Handles the hub's one-off view events in the home screen, each once: an empty state redraws the
 * feed, a loading state shows the spinner and an error state a retryable connection message.
 */
class ActionHandler(private val fragment: HomeFragment2) : Observer<ViewState?> {
    override fun onChanged(state: ViewState?) {
        when (state?.getIfNotHandled()) {
            is ViewState.EmptyState -> fragment.adapter?.notifyDataSetChanged()
            is ViewState.LoadingState -> fragment.setLoading(true)
            is ViewState.ErrorState -> fragment.loadingStatusView?.showMessage(
                fragment.getString(R.string.error_connection), true)
            else -> {}
        }
    }
}
