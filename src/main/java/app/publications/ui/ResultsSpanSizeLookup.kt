/*
 * Decides how many grid spans each position takes by its item view type. A position takes either
 * the full span count or a single span.
 */
package app.publications.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.publications.browse.SearchResultsPublicationsAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

internal class ResultsSpanSizeLookup(
    private val resultsView: SearchResultsPublicationsView,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val localAdapter = resultsView.itemsRecycler.adapter
        // With no adapter the view type is null, so every position takes one span.
        val viewType = localAdapter?.getItemViewType(position)
        // View type 25 always takes the whole row; type 16 only in the publications adapter
        val isFullSpanType = (viewType == 25)
        val isAdapterItem =
            localAdapter is SearchResultsPublicationsAdapter
                    && viewType == 16
        // For example, with spanCount 3 a type 16 item takes 3 spans in the publications adapter
        // and 1 span in any other adapter.
        return if (isFullSpanType || isAdapterItem) spanCount else 1
    }
}
