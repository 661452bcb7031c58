/*
 * Binds the search results list in a fixed order. First it detaches the previous bind, then it
 * sizes the grid cells and installs a new adapter and scroll listener. Next it observes the view
 * model's results and loading sources and stores the matching detach in onClear. It ends by
 * restoring the layout position saved for this tab.
 */
package app.publications.ui

import android.graphics.Point
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.hub.SearchViewModel
import app.publications.browse.SearchResultsPublicationsAdapter
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

internal class PublicationsSetupLambda(
    private val resultsView: SearchResultsPublicationsView,
    private val owner: LifecycleOwner,
    private val viewModel: SearchViewModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        val savedLayoutState: Parcelable?
        resultsView.onClear?.invoke()
        // The previous bind's observers were removed just above; nulling onClear keeps that detach
        // from running a second time.
        resultsView.onClear = null
        val columnCount = resultsView.resources.getInteger(R.integer.publications_column_count)
        // Cell width is the measured width minus the list's side padding and one spacing per
        // column, split evenly. For example, 1000 wide, 20 and 20 padding, 10 spacing and 3
        // columns gives (1000-40-30)/3 = 310. The view must already be measured for this to hold.
        val w = ((resultsView.measuredWidth
                - resultsView.itemsRecycler.paddingLeft
                - resultsView.itemsRecycler.paddingRight
                - (resultsView.horizontalSpacing * columnCount))
                / columnCount)
        // Height is width times 1.29, truncated: 310 gives 399.
        val h = ((w * 1.29f).toInt())
        // A new adapter is made on every bind, built with the computed cell size.
        resultsView.itemsRecycler.adapter =
            SearchResultsPublicationsAdapter(
                Point(w, h),
                resultsView.disposables,
                viewModel
            )
        // Each bind makes a new lambda, so the list's earlier listener is dropped here.
        resultsView.itemsRecycler.clearOnScrollListeners()
        resultsView.itemsRecycler.addOnScrollListener(
            InterestsScrollResetListener(viewModel)
        )
        // Both observers are tied to owner, and the matching removal is stored as onClear just
        // below.
        viewModel.resultsSource.observe(owner, resultsView)
        viewModel.newspapersLoading.observe(owner, resultsView.presenter)
        resultsView.onClear = PublicationsObserverDetachLambda(resultsView, viewModel)
        val layoutManager = resultsView.itemsRecycler.layoutManager
        if (layoutManager != null) {
            // Reads the state saved under this tab's key when hostRef still yields a host; a
            // missing entry passes null to the restore.
            savedLayoutState = resultsView.hostRef.get()?.pendingPublications?.get(resultsView.tabKey)
            layoutManager.onRestoreInstanceState(savedLayoutState)
        }
    }
}
