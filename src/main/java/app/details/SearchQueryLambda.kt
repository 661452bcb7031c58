package app.details

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.guardian.editions.R

/**
 * Shows the error a search ran into in the search screen's status view; an empty message clears
 * it.
 */
class SearchQueryLambda(private val fragment: SearchFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        val statusView = fragment.view?.findViewById<LoadingStatusView>(R.id.search_loading_status_view) ?: return
        if (value.isNullOrEmpty()) {
            statusView.hideAll()
        } else {
            statusView.showMessage(value, false)
        }
    }
}
