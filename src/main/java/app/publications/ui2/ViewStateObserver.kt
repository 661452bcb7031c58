/*
 * Passes every non-null view state to the fragment to render as it changes.
 */
package app.publications.ui2

import androidx.lifecycle.Observer
import app.publications.model.ViewState

class ViewStateObserver(
    private val frag: PublicationsFragment
) : Observer<ViewState> {
    
    override fun onChanged(state: ViewState) {
        if (state != null) {
            frag.renderState(state)
        }
    }
}
