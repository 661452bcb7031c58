/*
 * Handles toolbar menu clicks. One path selects the section around the reader's current list
 * position and then opens a table-of-contents popup for the fragment's issue. The other path posts
 * a collection event on the EventBus.
 */
package app.reader.toolbar

import android.view.View
import bus.EventBus
import com.guardian.editions.R
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import device.DeviceUtils
import events.CollectionEvent
import feed.ArticleGroupHeader
import feed.FeedItem
import menus.MenuItemActions
import themes.DialogThemeContext
import app.toc.TocPopup
import app.extensions.P0

/**
 * kind 0 expects target to be an RalraRoTextFragment and opens its table of contents; any
 * other kind expects a Collection and posts a CollectionEvent. A target of the wrong type throws
 * ClassCastException.
 */
class MenuClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as RalraRoTextFragment
                val issue = fragment.flowState.myLibraryItem
                val wrapper = DialogThemeContext(view.context, R.style.Theme_Pressreader)
                // Index from the fragment's layout manager; a negative value, or one at or past
                // the data size, skips section selection, and the popup opens anyway.
                val index = fragment.layoutManager.P0()
                if (index >= 0) {
                    val itemCount = fragment.adapter.data.size
                    if (index < itemCount) {
                        // Example: with index 4 and data [header A, article, header B, article,
                        // article], the first five items end past header B, so B's id is selected;
                        // with no header in range nothing is selected. Every item in range must be
                        // a FeedItem or the cast throws.
                        val items = fragment.adapter.data
                        // last group header at or above the current position
                        val header = items.asSequence()
                            .take(index + 1)
                            .map { it as FeedItem }
                            .lastOrNull { it is ArticleGroupHeader } as ArticleGroupHeader?
                        header?.id?.let { issue.selectSection(it, true) }
                    }
                }
                val popupMenu = TocPopup(wrapper, RalraRoTextFragment.Companion.PageSelectListener(issue, fragment))
                if (DeviceUtils.isAnimationEnabled()) {
                    popupMenu.setAnimationStyle(R.style.DropdownPopupAnimation)
                }
                popupMenu.showAsDropDown(view)
                // The menu model is loaded only after the popup is shown, and it is built from the
                // same issue that the page listener received.
                popupMenu.loadModel(MenuItemActions(issue))
            }
            else -> {
                EventBus.post(CollectionEvent(
                    0,
                    target as Collection))

            }
        }
    }
}
