package feedlayout

import app.galsalix.FeedViewHolderFactory
import app.home.feed.ArticleHolderFactory
import app.home.feed.RssFeedAdapter

/**
 * Gives the home feed adapter the factory that builds its row holders: RSS cards for the flat
 * layout, overlay cards for the sectioned one. Each call makes a new factory, since each adapter
 * sets its own click listener on it.
 */
object FeedLayoutFactory {
    @JvmStatic
    fun create(flatLayout: Boolean): FeedViewHolderFactory =
        if (flatLayout) ArticleHolderFactory() else RssFeedAdapter()
}
