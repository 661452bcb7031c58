/*
 * Reacts only to vertical scrolling: any nonzero dy posts false to the view model's
 * isSearchRunning, and a horizontal-only scroll does nothing.
 */
package app.publications.ui

import androidx.recyclerview.widget.RecyclerView
import app.hub.SearchViewModel

internal class InterestsScrollResetListener(
    private val viewModel: SearchViewModel
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            viewModel.isSearchRunning.postValue(false)
        }
    }
}
