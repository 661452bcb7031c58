/*
 * Dispatches a click by type: 0 casts host to the publications fragment, switches its screen mode
 * to search and notifies the view model; any other value casts host to the search results adapter
 * and runs its pending query if its view model is still referenced.
 */
package app.publications.ui2

import android.view.View
import app.publications.model.PublicationsPage
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter

class SwitchClickListener(
    private val type: Int,
    private val host: Any
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        if (type == 0) {
            val frag = host as PublicationsFragment
            
            val viewModel = frag.viewModel
            viewModel.screenMode.setValue(PublicationsPage.PublicationsSearch)
            viewModel.onScreenModeChanged()
            
        } else {
            val adapter = host as SearchResultsArticlesAdapter
            
            val vm = adapter.viewModelRef.get()
            vm?.searchPendingQuery()
        }
    }
}
