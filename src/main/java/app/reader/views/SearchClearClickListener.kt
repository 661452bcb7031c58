/*
 * Clears the search on a tap: it drops focus, hides the keyboard, posts SearchViewRunnable,
 * empties the text, and then calls the given callback.
 */
package app.reader.views

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

class SearchClearClickListener(
    private val searchView: SearchView,
    private val clickListener: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        searchView.searchEditText.clearFocus()
        searchView.hideKeyboard()
        searchView.uiHandler.post(SearchViewRunnable(searchView))
        searchView.searchEditText.setText("")
        clickListener()
    }
}
