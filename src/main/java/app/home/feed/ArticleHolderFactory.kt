/*
 * Picks a view holder for a home-feed view type. View type 2 and view types 101 through 106 get an
 * RssArticleHolder inflated from the rss_article layout. Every other view type falls back to
 * HomeFeedAdapter's createViewHolder2.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import app.galsalix.ParallaxViewHolder
import com.guardian.editions.R

class ArticleHolderFactory : HomeFeedAdapter() {

    override fun createViewHolder2(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        when (viewType) {
            2, 101, 102, 103, 104, 105, 106 -> {
                // attachToRoot is false, so inflate returns the row view itself and does not add
                // it to parent.
                val holder = RssArticleHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.rss_article, parent, false)
                )
                holder.onCreated()
                return holder
            }
            else -> return super.createViewHolder2(parent, viewType)
        }
    }
}
