/*
 * Turns text changes in the publications toolbar's search box into filter changes. A non-empty
 * query, or any query when search settings are disabled, goes onto a clone of the held filter and
 * is sent to the toolbar listener; the search box is then emptied, unfocused and its close button
 * hidden.
 */
package com.evsanor.pressreader.android.publications.view

import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.view.SearchView
import android.view.View

internal class PublicationsToolbarSearchListener(
        private val filter: NewspaperFilter,
        private val toolbar: PublicationsToolbar
) : SearchView.SearchListener {

    override fun onQueryChanged(newQuery: String) {
        // With search enabled, an empty query is ignored here, so no filter with an empty query is
        // pushed.
        if (newQuery.isNotEmpty() || !PressReaderApp.getInstance().appConfiguration.searchSettings.enabled) {
            // Cloning leaves the held filter's query untouched, so every change starts from the
            // same base filter.
            val tempFilter = filter.clone()
            tempFilter.query = newQuery
            toolbar.apply {
                listener?.onFilterChanged(tempFilter)
                findViewById<SearchView>(R.id.search).run {
                    val tempListener = listener
                    // The search view's listener is detached while its text is cleared, so the
                    // reset is not reported back here as another query change; it is restored
                    // afterwards.
                    listener = null
                    setText("")
                    searchEditText.clearFocus()
                    findViewById<View>(R.id.searchClose).visibility = View.GONE
                    listener = tempListener
                }
            }
        }
    }

    override fun onSearchCleared() {
        // No implementation required.
    }
}
