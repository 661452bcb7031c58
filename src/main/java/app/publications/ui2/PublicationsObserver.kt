/*
 * Sends each non-null publications result to the fragment, resetting the UI first, then showing it
 * as the Publications page.
 */
package app.publications.ui2

import androidx.lifecycle.Observer
import app.core.Result
import app.publications.model.PublicationsPage

class PublicationsObserver(
    private val frag: PublicationsFragment
) : Observer<Result<*>> {
    
    override fun onChanged(result: Result<*>) {
        if (result != null) {
            frag.resetUi()
            frag.showResult(result, PublicationsPage.Publications)
        }
    }
}
