/*
 * Runnable that hides the search view's soft keyboard when run.
 */
package app.reader.views

import com.evsanor.pressreader.android.view.SearchView

class SearchViewRunnable(private val searchView: SearchView) : Runnable {
    override fun run() {
        searchView.hideKeyboard()
    }
}
