package app.details

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.guardian.editions.R

/**
 * Tells the user when a search found nothing in any of its result kinds, naming the query; once
 * results come back, or the query is cleared (nothing is searched then), the status is cleared.
 */
class ProgressStateLambda(private val fragment: SearchFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val statusView = fragment.view?.findViewById<LoadingStatusView>(R.id.search_loading_status_view) ?: return
        if (value && fragment.viewModel.currentQuery.isNotEmpty()) {
            statusView.showMessage(fragment.getString(R.string.error_searching, fragment.viewModel.currentQuery), false)
        } else {
            statusView.hideAll()
        }
    }
}
