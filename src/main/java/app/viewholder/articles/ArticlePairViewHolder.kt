/*
 * Feed view holder that binds the first two articles of an ArticleListModel to the article1 and
 * article2 containers through ArticleBinder, picking the article by container id rather than by
 * loop position.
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

class ArticlePairViewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {
    override fun unbind() {}

    override fun bind(service: Service, model: Item, listener: HomeFeedCallbacks, parent: FeedViewListener?, articlePreviewLayoutManager: PagePicker, mode: ReadingSource) {
        // Any Item that is not an ArticleListModel throws ClassCastException here.
        val listModel = model as ArticleListModel
        sequences@ for (i in sequenceOf(R.id.article1, R.id.article2)) {
            val container = itemView.findViewById<ViewGroup>(i)
            // A container missing from itemView is skipped, so its article is never read.
            if (container == null) continue@sequences

            // article1 takes articles[0] and the other id takes articles[1], so with both
            // containers present the list needs at least two entries.
            if(i == R.id.article1){
                ArticleBinder.bindArticle(listener, container, listModel.articles[0].article,listModel.articles[0].item)
            }
            else{
                ArticleBinder.bindArticle(listener, container, listModel.articles[1].article,listModel.articles[1].item)
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
