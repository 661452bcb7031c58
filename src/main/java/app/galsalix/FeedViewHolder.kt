package app.galsalix

import android.view.View
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.feeditems.Item
import app.feedevents.FeedViewListener
import app.reader.views.BaseViewHolder
import com.evsanor.pressreader.android.core.Service
import homefeed.HomeFeedCallbacks

/**
 * A home feed cell: binds one feed item and lets go of it when the view is recycled.
 */
abstract class FeedViewHolder<T : Item>(itemView: View) : BaseViewHolder(itemView) {

    abstract fun bind(
        service: Service,
        model: T,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    )

    abstract fun unbind()

    override fun bind() {
    }
}
