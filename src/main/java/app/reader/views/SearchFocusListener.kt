/*
 * Focus listener that asks the search view to update its icon state whenever the field gains or
 * loses focus.
 */
package app.reader.views

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

class SearchFocusListener(private val searchView: SearchView) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        searchView.updateIconState()
    }
}
