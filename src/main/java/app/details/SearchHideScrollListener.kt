/*
 * Scroll listener that clears focus from the fragment's search view whenever the list scrolls
 * vertically.
 */
package app.details

import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.SearchView

class SearchHideScrollListener( val fragment:
PublicationsHubFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled( recyclerView: RecyclerView, i : Int,  j: Int) {
        // j is the vertical delta, so a purely horizontal scroll (j == 0) leaves focus alone.
        if (j != 0) {
            // This is a no-op when the fragment has no view or the search view is not found.
            val view = fragment.view?.findViewById<SearchView?>(R.id.search)
            view?.clearSearchFocus()
        }
    }
}
