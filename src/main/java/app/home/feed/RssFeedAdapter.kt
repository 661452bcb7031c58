/*
 * Extends the home feed adapter for RSS feeds: view types 2 and 101 to 106 become article holders
 * on the rss_article layout, and all other types go to HomeFeedAdapter.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import app.galsalix.ParallaxViewHolder
import com.guardian.editions.R

internal class RssFeedAdapter : HomeFeedAdapter() {

    override fun createViewHolder2(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> = when (viewType) {
        // resetMode runs on each new article holder before it is returned.
        2,
        101,
        102,
        103,
        104,
        105,
        106 ->
            ArticleOverlayHolder(LayoutInflater.from(parent.context).inflate(R.layout.rss_article, parent, false)).apply { resetMode() }
        else -> super.createViewHolder2(parent, viewType)
    }
}
