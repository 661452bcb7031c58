/*
 * Holder for section headers in the feed. bind casts the item and delegates to bindModel, which
 * binds the section type. Only for a FeedArticleModel does it also fill the title, show or hide
 * the label based on hideDivider, and route label clicks to a ModelClickListener that holds this
 * holder.
 */
package app.galsalix

import android.view.View
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import com.evsanor.pressreader.android.core.Service
import feedview.FeedViewListener
import fo.FeedItemModel
import fo.Item
import homefeed.HomeFeedCallbacks

class FeedItemHolder(itemView: View) : SectionHeaderViewHolder(itemView) {
    override fun bind(
        service: Service,
        item: Item,
        listener: HomeFeedCallbacks,
        feedListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Throws ClassCastException if the item is not a FeedItemModel, so only such items may be
        // routed to this holder.
        this.bindModel(service, item as FeedItemModel, listener, articlePreviewLayoutManager, mode)
    }
    override fun bindModel(
        service: Service,
        model: FeedItemModel,
        listener: HomeFeedCallbacks,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        this.bindSection(model.sectionType, listener);
        if (model is FeedArticleModel) {
            this.title.setText(model.title)
            this.label.visibility =
                if (!model.hideDivider) View.VISIBLE else View.GONE
            this.label.setOnClickListener(ModelClickListener(listener, model, this))
        }
    }

    companion object {
        const val VIEW_TYPE2 = 0
    }
}
