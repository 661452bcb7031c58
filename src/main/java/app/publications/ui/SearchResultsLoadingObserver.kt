/*
 * Forwards each observed result to LoadingStatusHelper, together with the view's loading status
 * view and the localized searching text. The status view is therefore updated on every change.
 */
package app.publications.ui

import android.content.Context
import androidx.lifecycle.Observer
import app.core.Result
import app.reader.views.LoadingStatusHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

internal class SearchResultsLoadingObserver(
    private val resultsView: SearchResultsPublicationsView,
    private val context: Context
) : Observer<Result<*>> {

    override fun onChanged(value: Result<*>) {
        val result = value
        val view = resultsView.loadingStatusView
        LoadingStatusHelper.showLoadingStatus(result, view, context.resources.getString(R.string.searching))
    }
}
