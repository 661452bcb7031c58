package results

import app.catalog.loaders.SearchApi
import app.search.helpers.HistoryItem
import app.search.helpers.SearchResultsAdapter

/**
 * Merges the server's suggestions for a query with the local search history into the history
 * section of [state]: the history terms first, then each suggested text not already among them.
 * Returns that same state.
 */
class SuggestionsCombiner(private val state: SearchResultsAdapter.ResultsState) : mt.c_2<Any?, Any?, Any?> {
    override fun c(remote: Any?, local: Any?): Any? {
        val merged = ArrayList<HistoryItem>()
        val terms = HashSet<String>()
        (local as? List<*>)?.forEach { item ->
            val history = item as? HistoryItem ?: return@forEach
            val term = history.term ?: return@forEach
            if (terms.add(term.lowercase())) merged.add(history)
        }
        (remote as? List<*>)?.forEach { item ->
            val text = (item as? SearchApi.Suggestion)?.text ?: return@forEach
            if (terms.add(text.lowercase())) merged.add(HistoryItem(text))
        }
        state.suggestions.history = merged
        return state
    }
}
