package search

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter

/**
 * On each change of the search state the article rows of the last query are dropped (section
 * headers and carousels stay) and, when the stories are not loaded yet, the Load stories row is
 * offered.
 */
class SearchStateObserver(private val adapter: SearchResultsArticlesAdapter) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        adapter.resetItems(true)
        adapter.showLoadStories()
    }
}
