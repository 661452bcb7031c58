/*
 * Detaches what PublicationsSetupLambda attaches: the results view from resultsSource, and its
 * presenter from newspapersLoading.
 */
package app.publications.ui

import app.hub.SearchViewModel
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

internal class PublicationsObserverDetachLambda(
    private val resultsView: SearchResultsPublicationsView,
    private val viewModel: SearchViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.resultsSource.removeObserver(resultsView)
        viewModel.newspapersLoading.removeObserver(resultsView.presenter)
    }
}
