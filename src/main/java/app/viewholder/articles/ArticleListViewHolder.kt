/*
 * Feed view holder that fills the article1 and article2 containers from an ArticleListModel,
 * binding each slot that has a matching article through ArticleBinder with layout value 5 and
 * hiding the slots that have none.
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

class ArticleListViewHolder(itemView: View) : ParallaxViewHolder<Item>(itemView) {
    override fun unbind() {}

    override fun bind(service: Service, model: Item, listener: HomeFeedCallbacks, parent: FeedViewListener?, articlePreviewLayoutManager: PagePicker, mode: ReadingSource) {
        // Any Item that is not an ArticleListModel throws ClassCastException here.
        val listModel = model as ArticleListModel
        sequences@ for (i in sequenceOf(R.id.article1, R.id.article2).withIndex()) {
            val container = itemView.findViewById<ViewGroup>(i.value)
            if (container == null) continue@sequences

            // An index is only read when the list is long enough, so with one article, article1 is
            // bound and article2 is left unbound.
            val hasReadingRef = listModel.articles.size > i.index

            if(hasReadingRef){
                ArticleBinder.bindArticleWithLayout(
                        listener, container, listModel.articles[i.index].article, 5, listModel.articles[i.index].item)
            }

            // Visibility is set on every bind, so a slot hidden before is shown again once it gets
            // an article; INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            container.visibility = if(hasReadingRef) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
