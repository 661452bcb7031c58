package app.feedlayout

import app.galsalix.FeedViewHolderFactory
import feedlayout.FeedLayoutFactory

object LayoutTypes {

    /**
     * The library's rows (its downloaded issues, the saved articles or their placeholder) as the
     * home feed's holders make them: [FeedLayoutFactory], flat when only offline items are listed.
     */
    @JvmStatic
    fun create(offlineOnly: Boolean): FeedViewHolderFactory = FeedLayoutFactory.create(offlineOnly)
}
