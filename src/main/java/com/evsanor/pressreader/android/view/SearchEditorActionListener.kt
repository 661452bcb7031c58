package com.evsanor.pressreader.android.view

import android.view.KeyEvent
import android.widget.TextView

/**
 * The keyboard's search action ends the input as the Enter key does (see SearchKeyListener): the
 * keyboard is hidden and the listener told. The action is always consumed.
 */
class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        searchView.hideKeyboard()
        searchView.listener?.onSearchCleared()
        return true
    }
}
