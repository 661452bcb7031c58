/*
 * Shows article search results for one query inside the flow feed screen. The same Search reading
 * source is returned by getDataSource and passed to the FeedAdapter. The search is logged to
 * analytics as soon as the fragment attaches, before its view exists.
 */
package app.reader.toolbar

import app.collections.bookmark.FeedAdapter
import analytics.AnalyticsEvents
import android.content.Context
import android.os.Bundle
import android.view.View
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.feed.SearchArticlesProvider
import app.search.helpers.SearchQuery
import app.search.text
import app.article.actions2.ReadingSource

class SearchResultsFragment (
    private val service: Service?,
    private val params: SearchQuery
) : FlowFragment( ) {
    private val screen = ReadingSource.Search

    override fun getDataSource(): ReadingSource? {
        return screen
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PressReaderApp.getInstance().analyticsManager.trackSearch(
            requireActivity(),
            params.text,
            AnalyticsEvents.SearchSection.ForYou
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the query text in the field without submitting it again.
        searchView.setQuery(params.text,false )
        adapter = FeedAdapter(
            SearchArticlesProvider(service, params),
            internalListener,
            flowViewModel.pdfDocumentController,
            flowViewModel.feedMode,
            screen,
            null )
        // When there is no recycler view, the adapter is still assigned but is not attached to any
        // list.
        recyclerView?.setAdapter(adapter)
        setSpinnerText(getString(R.string.search_results))
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false)
    }
}
