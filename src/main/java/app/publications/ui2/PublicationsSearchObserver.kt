/*
 * Shows each non-null search result as the PublicationsSearch page; unlike the publications
 * observer, it leaves the UI unreset.
 */
package app.publications.ui2

import androidx.lifecycle.Observer
import app.core.Result
import app.publications.model.PublicationsPage

class PublicationsSearchObserver(
    private val frag: PublicationsFragment
) : Observer<Result<*>> {
    
    override fun onChanged(result: Result<*>) {
        if (result != null) {
            frag.showResult(result, PublicationsPage.PublicationsSearch)
        }
    }
}
