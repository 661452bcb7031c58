/*
 * Feed holder for downloaded-content items, created by HomeFeedAdapter for view type 1002 around a
 * DownloadedView.
 */
package app.home.feed

import android.view.View
import app.article.actions2.FlowType
import app.article.ui.PagePicker
import app.galsalix.FeedViewHolder
import app.feeditems.Item
import app.feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.viewmodel.items.ViewModelItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.DownloadedView

internal class DownloadedViewHolder(itemView: View) : FeedViewHolder<Item>(itemView) {

    override fun bind(
            service: Service,
            model: Item,
            listener: HomeFeedCallbacks,
            feedViewListener: FeedViewListener?,
            articlePreviewLayoutManager: PagePicker,
            mode: FlowType
    ) {
        // The cast throws for anything but a ViewModelItem, and itemView must be a DownloadedView;
        // its vmmodel is handed straight to the view.
        model as ViewModelItem
        (itemView as DownloadedView).setViewModel(model.vmmodel)
    }

    override fun unbind(){
        // Do nothing
    }
}
