package app.details

import app.extensions.l
import app.search.helpers.HistorySaver
import app.search.helpers.SearchQuery
import com.evsanor.pressreader.android.view.SearchView

class SearchQueryListener(val owner: SearchFragment) : SearchView.SearchListener {
    override fun onQueryChanged(text: String) {
        val viewModel = owner.viewModel
        // The repository query is updated first, even for empty text.
        viewModel.searchRepository.currentQuery = text
        // Empty text clears the search and, with combined search, reloads newspapers. Any other
        // text starts every enabled search.
        val emptyQuery = text.isEmpty()
        if (emptyQuery) {
            viewModel.clearSearch()
            if (viewModel.combinedSearchEnabled) {
                viewModel.loadNewspapers()
            }
        } else {
            // Publication search is skipped while initialized is null.
            viewModel.initialized?.let { initialized ->
                viewModel.searchPublications(text, initialized)
            }
            if (viewModel.useServiceSearch) {
                viewModel.searchOnService(text)
            }
            if (viewModel.searchEnabled) {
                viewModel.searchContent(text)
            }
            viewModel.updateSearchQuery(SearchQuery("", 0))
            viewModel.pendingQuery = text
            viewModel.selectedPublicationNext.value = viewModel.selectedPublication.value
            viewModel.pendingPublications.clear()
        }
        // Both progress flags are true for any non-empty text and false after clearing.
        viewModel.searchInProgress.l(!emptyQuery)
        viewModel.searchBookInProgress.l(!emptyQuery)
    }

    /**
     * The search's end (the keyboard's action or Enter): a typed query goes into the history, the
     * article search runs for it, and the typing is over, so the result pages show until text is
     * typed again.
     */
    override fun onSearchCleared() {
        val viewModel = owner.viewModel
        val query = viewModel.searchRepository.currentQuery
        if (query.isNotBlank()) {
            HistorySaver.saveQuery(SearchQuery(query))
            viewModel.loadNewspapers()
        }
        viewModel.loadArticles()
        viewModel.searchInProgress.l(false)
    }
}
