/*
 * Feed view holder that binds the first two articles of an ArticleListModel into the article1 and
 * article2 containers through ArticleBinder; unbind releases nothing.
 */
package app.viewholder.articles

import android.view.View
import android.view.ViewGroup
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ArticleBinder
import app.galsalix.ParallaxViewHolder
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedview.FeedViewListener
import feed.ArticleListModel
import feed.Item
import homefeed.HomeFeedCallbacks

class ArticleDuoViewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {
    override fun unbind() {}

    override fun bind(service: Service, model: Item, listener: HomeFeedCallbacks, parent: FeedViewListener?, articlePreviewLayoutManager: PagePicker, mode: ReadingSource) {
        // Any Item that is not an ArticleListModel throws ClassCastException here.
        val listModel = model as ArticleListModel
        sequences@ for (i in sequenceOf(R.id.article1, R.id.article2).withIndex()) {
            val container = itemView.findViewById<ViewGroup>(i.value)
            if (container == null) continue@sequences

            // The loop index picks the article, so article1 shows articles[0] and article2 shows
            // articles[1]; there is no size check, so the list needs an entry for each container
            // found.
            ArticleBinder.bindArticle(listener, container, listModel.articles[i.index].article,listModel.articles[i.index].item)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
