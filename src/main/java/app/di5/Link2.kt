package app.di5

import androidx.lifecycle.Observer
import app.core.Result
import app.reader.views.showLoadingStatus
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.guardian.editions.R

/**
 * Shows the interests search state (loading, error or done) in the view's loading status.
 */
class Link2(private val view: SearchResultsInterestsView) : Observer<Result<Boolean>> {
    override fun onChanged(value: Result<Boolean>) {
        val status = view.findViewById<LoadingStatusView>(R.id.search_results_interests_loading_status_view)
        value.showLoadingStatus(status, view.context.getString(R.string.searching))
    }
}
