/*
 * Callback that ignores its Result argument and re-renders search suggestions from the fragment
 * view model's current combinedItems. Nothing happens if the fragment has no view or the value is
 * still null. Otherwise the loading status view is updated, and, when data is present, a
 * SuggestionsTask is scheduled on the suggestions view.
 */
package app.details

import app.core.Result
import app.databinding.FragmentSearchBinding
import app.publications.search.SuggestionsTask
import app.reader.views.showLoadingStatus
import app.ui.scheduleUpdate
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.LoadingStatusView

class SearchSuggestionsUpdater(val fragment: SearchFragment) : (Result<*>) -> Unit {
    override fun invoke(p1: Result<*>) {
        val rootView = fragment.view
        val combinedSearchItems = fragment.viewModel.combinedItems.value
        if (rootView != null && combinedSearchItems != null) {
            showLoadingStatus(
                combinedSearchItems,
                rootView.findViewById<LoadingStatusView>(R.id.search_loading_status_view),
                null
            )
            // A result without data stops here, after the status view has shown its state.
            val items = combinedSearchItems.data ?: return
            val suggestionsView = (fragment.binding as FragmentSearchBinding).suggestionsView
            scheduleUpdate(suggestionsView, SuggestionsTask(suggestionsView, items))
        }
    }

}
