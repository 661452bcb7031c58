package com.evsanor.pressreader.android.flow.base

import androidx.appcompat.widget.SearchView

/**
 * The query listener of a flow screen's search field: it takes no action of its own on typing or
 * on submit, so the search view runs the query as it does by default.
 */
class SearchTextListener : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean = false
}
