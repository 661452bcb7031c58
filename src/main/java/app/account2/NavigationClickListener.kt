/*
 * Handles a click by kind. Kind 0 performs back on the target fragment's activity, and any other
 * kind closes the search input of a search view.
 */
package app.account2

import android.view.View
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.view.SearchView
import app.reader.views.SearchViewRunnable

class NavigationClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as Fragment
                val activity = fragment.activity
                activity?.onBackPressed()
            }

            else -> {
                val containerView = target as SearchView
                containerView.searchEditText.clearFocus()
                containerView.hideKeyboard()
                // Focus and keyboard are dropped first; the follow-up work is posted to the view's
                // handler so it runs on a later turn of its message loop.
                containerView.handler.post(SearchViewRunnable(containerView))
            }
        }
    }
}
