/*
 * Shows search progress. Each LoadResult goes to LoadingStatusHelper.showLoadingStatus with the
 * view's loading status view and the localized searching string as its message.
 */
package app.publications.ui

import androidx.lifecycle.Observer
import app.core.LoadResult
import app.reader.views.LoadingStatusHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

class SearchResultObserver(private val articlesView: SearchResultsArticlesView) : Observer<LoadResult> {
    override fun onChanged(result: LoadResult) {
        LoadingStatusHelper.showLoadingStatus(
            result,
            articlesView.loadingStatusView,
            articlesView.context.resources.getString(R.string.searching)
        )
    }
}
