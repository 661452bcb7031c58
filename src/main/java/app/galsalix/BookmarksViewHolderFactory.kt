/*
 * Picks the view holder for each view type in the bookmarks list. Known types get
 * bookmark-specific layouts, and every other type goes to the base feed factory. Section headers
 * and page sets each get their own holder. The native article rows get one of two native holders
 * and pass through resetMode before they are returned.
 */
package app.galsalix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guardian.editions.R
import wo.ListItemIds
import wo.ListItemIdsAlt

public class BookmarksViewHolderFactory : FeedViewHolderFactory() {
    public override fun createViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ParallaxViewHolder<*> {
        if (viewType == 1) {
            return SectionHeaderViewHolder.SectionHeaderViewHolderFactory.create(parent)
        }
        if (viewType == 8) {
            val v: View = LayoutInflater.from(parent?.context).inflate(
                R.layout.article_flow_bookmarks_page_set_item_view, parent, false
            )
            return PageSetViewHolder(v)
        }
        // Types 2, 101 to 103, 105 and 106 share one layout and the ListItemIdsAlt holder. Type
        // 104 is kept apart below so it can use its one-image layout with ListItemIds.
        if (viewType == 2 || viewType == 101 || viewType == 102 || viewType == 103 || viewType == 105 || viewType == 106) {
            val v: View = LayoutInflater.from(parent?.context).inflate(
                R.layout.article_native_bookmarks_item_view, parent, false
            )
            val nativeBookmarksItemViewHolder: ListItemIdsAlt = ListItemIdsAlt(v)
            nativeBookmarksItemViewHolder.resetMode()
            return nativeBookmarksItemViewHolder
        }
        if (viewType == 104) {
            val v: View = LayoutInflater.from(parent?.context).inflate(
                R.layout.article_native_bookmarks_one_image_item_view, parent, false
            )
            val nativeBookmarksItemViewHolder: ListItemIds = ListItemIds(v)
            nativeBookmarksItemViewHolder.resetMode()
            return nativeBookmarksItemViewHolder
        }
        return super.createViewHolder(parent, viewType)
    }
}
