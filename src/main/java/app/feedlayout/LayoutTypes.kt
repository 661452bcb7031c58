package app.feedlayout

import app.galsalix.BookmarksViewHolderFactory
import app.galsalix.FeedViewHolderFactory
import app.galsalix.FeedViewHolderFactory2

object LayoutTypes {

    /**
     * Grid mode uses the card layouts of the feed; the list uses the bookmark layouts.
     */
    @JvmStatic
    fun create(gridMode: Boolean): FeedViewHolderFactory =
        if (gridMode) FeedViewHolderFactory2() else BookmarksViewHolderFactory()
}
