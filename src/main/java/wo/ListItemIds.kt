package wo

import android.view.View
import android.view.ViewGroup
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ArticleBinder
import app.galsalix.ParallaxViewHolder
import com.evsanor.pressreader.android.core.Service
import feedmodel.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

/** An article shown in the one-image bookmark row of the bookmarks list. */
class ListItemIds(itemView: View) : ParallaxViewHolder<Item>(itemView) {

    /** Puts the row back to the default reading mode before it is first bound. */
    override fun resetMode() {
        resetFlowType()
    }

    override fun bind(context: Service, item: Item, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource) {
        // Any other Item type throws ClassCastException here.
        item as items.ArticleItem
        ArticleBinder.bindArticle(listener, itemView as ViewGroup, item.article, item)
    }
}
