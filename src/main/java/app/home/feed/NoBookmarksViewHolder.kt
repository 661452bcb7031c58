/*
 * Placeholder holder shown when there are no bookmarks, created by HomeFeedAdapter for view type
 * 1003 with a height derived from the parent.
 */
package app.home.feed

import android.view.View
import app.article.actions2.FlowType
import app.article.ui.PagePicker
import app.galsalix.FeedViewHolder
import app.feeditems.Item
import app.feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.viewmodel.items.SeparatorItem
import com.evsanor.pressreader.android.core.Service

internal class NoBookmarksViewHolder(itemView: View) : FeedViewHolder<Item>(itemView) {

    override fun bind(
            service: Service,
            model: Item,
            listener: HomeFeedCallbacks,
            feedViewListener: FeedViewListener?,
            articlePreviewLayoutManager: PagePicker,
            mode: FlowType
    ) {
        // The cast only checks that the item is a SeparatorItem and throws otherwise; the inflated
        // layout itself is never changed.
        model as SeparatorItem
        //NOP
    }

    override fun unbind() {
        // Do nothing
    }

    companion object {
        const val TYPE_NO_BOOKMARKS = 0
    }
}
