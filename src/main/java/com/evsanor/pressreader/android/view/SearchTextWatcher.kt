package com.evsanor.pressreader.android.view

import android.text.Editable
import android.text.TextWatcher

/** Follows the search field's text: updates the icons and hands each new query to the listener. */
class SearchTextWatcher(private val searchView: SearchView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        searchView.updateIconState()
        searchView.listener?.onQueryChanged(s?.toString() ?: "")
    }
}
