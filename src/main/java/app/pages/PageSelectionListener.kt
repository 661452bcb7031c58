package app.pages

import app.collections.bookmark.BookmarkCollectionsAdapter
import com.evsanor.pressreader.android.view.PagesView

/**
 * Keeps the page count under the page picker of the bookmark list in step with the pages chosen.
 */
class PageSelectionListener(
    private val holder: BookmarkCollectionsAdapter.PagesViewHolder,
) : PagesView.PageSelectionListener {
    override fun onSelectionChanged(selectedPages: HashSet<Int>) {
        holder.updateSelectionLabel(selectedPages)
    }
}
