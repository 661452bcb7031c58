/*
 * Binds a section header row. bind narrows the generic Item to FeedItemModel and forwards it to
 * bindModel. bindModel binds the model's sectionType with the listener and, only for expandable
 * models, sets the icon from the expanded state.
 */
package app.home.feed

import android.view.View
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.SectionHeaderViewHolder
import app.feeditems.FeedItemModel
import fo.Item
import feedview.FeedViewListener
import app.viewmodel.items.ExpandableItem
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import homefeed.HomeFeedCallbacks

class SectionItemHolder(itemView: View) : SectionHeaderViewHolder(itemView) {

    override fun bind(
        service: Service,
        item: Item,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // An unchecked cast: an Item that is not a FeedItemModel throws ClassCastException here.
        bindModel(
            service,
            item as FeedItemModel,
            listener,
            articlePreviewLayoutManager,
            mode
        )
    }

    override fun bindModel(
        service: Service,
        model: FeedItemModel,
        listener: HomeFeedCallbacks,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        val itemSection = model.sectionType

        bindSection(itemSection, listener)

        if (model is ExpandableItem) {
            // An expanded model passes ZERO instead of a drawable, and a collapsed one passes
            // ic_menu_24dp. Models that are not ExpandableItem leave the icon as it was.
            setIcon(if (model.expanded) ZERO else R.drawable.ic_menu_24dp)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
