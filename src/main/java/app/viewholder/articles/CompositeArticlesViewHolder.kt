package app.viewholder.articles

import android.view.View
import android.view.ViewGroup
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ArticleBinder
import app.galsalix.ParallaxViewHolder
import com.evsanor.pressreader.android.core.Service
import feedmodel.ArticleListModel
import feedmodel.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

/**
 * A composite card of several articles: articles[N] goes into the view [slots][N] of the card.
 * Slots missing from the layout, and slots beyond the model's articles, are left as they are.
 */
open class CompositeArticlesViewHolder(itemView: View, private vararg val slots: Int) : ParallaxViewHolder<Item>(itemView) {

    override fun bind(context: Service, item: Item, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource) {
        // Any other Item type throws ClassCastException here.
        item as ArticleListModel
        val cells = item.articles
        for ((index, slot) in slots.withIndex()) {
            val container = itemView.findViewById<ViewGroup>(slot) ?: continue
            val cell = cells.getOrNull(index) ?: break
            ArticleBinder.bindArticle(listener, container, cell.article, cell)
        }
    }
}
