/*
 * Relays a filter chosen in the publications toolbar to the section's parent fragment, so the hub
 * that hosts the list can react to it.
 */
package app.details

import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

class ToolbarFilterListener(
    private val fragment: BaseSectionFragment
) :
    PublicationsToolbar.Listener {
    override fun onFilterChanged(filter: NewspaperFilter) {
        // Propagate filter change to hub parent fragment
        var listener: BaseSectionFragment.FilterListener? = null
        val parentFragment: Fragment? = fragment.parentFragment
        // If there is no parent, or the parent does not implement FilterListener, the change is
        // dropped silently.
        if (parentFragment is BaseSectionFragment.FilterListener) {
            listener = parentFragment
        }
        listener?.onFilterChanged(filter)
    }

}
