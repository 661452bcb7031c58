/*
 * Placeholder holder for an empty feed, created by HomeFeedAdapter for view type 1004 with a
 * height derived from the parent.
 */
package app.home.feed

import android.view.View
import app.article.actions2.FlowType
import app.article.ui.PagePicker
import app.galsalix.FeedViewHolder
import app.feeditems.Item
import app.feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.viewmodel.items.FillerItem
import com.evsanor.pressreader.android.core.Service

internal class EmptyFeedViewHolder(itemView: View) : FeedViewHolder<Item>(itemView) {

    override fun bind(
            service: Service,
            model: Item,
            listener: HomeFeedCallbacks,
            feedViewListener: FeedViewListener?,
            articlePreviewLayoutManager: PagePicker,
            mode: FlowType
    ) {
        // The cast only checks that the item is a FillerItem and throws otherwise; the inflated
        // layout itself is never changed.
        model as FillerItem
        //NOP
    }

    override fun unbind() {
        // Do nothing
    }

    companion object {
        const val TYPE_EMPTY_FEED = 0
    }
}
