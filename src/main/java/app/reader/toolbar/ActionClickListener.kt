package app.reader.toolbar

import android.app.Dialog
import android.view.View
import app.details.PublicationsListFragment
import app.hub.PublicationsListViewModel

/**
 * kind picks the action and the target type: 0 opens the reader's more-tools menu at the clicked
 * view (target a RalraRoTextFragment), 1 runs the publication list's search again (target a
 * PublicationsListFragment), any other kind closes the target dialog as cancelled.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // No article: the menu offers the issue-wide tools (sharing, font size, settings).
                (target as RalraRoTextFragment).blockPresenter.buildAndShow(
                    null, null, false, true, true,
                    location[0], location[1], 0, true, true, false
                )
            }
            1 -> {
                val fragment = target as PublicationsListFragment
                (fragment.getViewModel() as PublicationsListViewModel).search(fragment.searchQuery ?: "")
            }
            else -> (target as Dialog).cancel()
        }
    }
}
