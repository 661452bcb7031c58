package app.analytics3

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * Close button of the search field: empties the field and tells the search listener the search
 * was cleared. The field keeps its focus.
 */
class SearchViewClickListener(private val kind: Int, private val searchView: SearchView) : View.OnClickListener {

    override fun onClick(v: View) {
        searchView.setText(null)
        searchView.listener?.onSearchCleared()
        searchView.updateIconState()
    }
}
