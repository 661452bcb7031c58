package app.actions

import android.view.View
import app.bookmarks.BookmarkActionView
import com.evsanor.pressreader.android.ui.OrderAction
import com.evsanor.pressreader.android.ui.OrderFragment

/**
 * kind 0 saves from an EditBookmarkDialog, 1 forwards to BookmarkActionView, and any other value
 * selects on an OrderFragment.
 */
class MultiClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as EditBookmarkDialog
                dialog.showProgress()
                val adapter = dialog.adapter
                // With no selection state, an empty set is saved instead of failing. The set holds
                // the selected collections, which the dialog's source turns into their ids.
                @Suppress("UNCHECKED_CAST")
                dialog.saveBookmarks(if (adapter != null) adapter.selectedCollections as HashSet<String> else HashSet())
            }
            1 -> (target as BookmarkActionView).onActionClicked()
            else -> {
                val fragment = target as OrderFragment
                // the selected view carries its value as a String tag
                val value = fragment.currentView?.tag as? String
                // A missing view or a tag that is not a String still dispatches Select, with an
                // empty value.
                fragment.onAction(OrderAction.Select(value ?: ""))
            }
        }
    }

}
