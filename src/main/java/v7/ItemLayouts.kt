package v7

import app.galsalix.FeedViewHolderFactory
import app.galsalix.SearchAdapterFactory

/** The row layouts of article lists that show either as a grid of cards or as a single column. */
object ItemLayouts {
    /** Article rows as cards: the tablet card layout in grid mode, the phone one otherwise. */
    @JvmStatic
    fun create(isGridMode: Boolean): FeedViewHolderFactory = SearchAdapterFactory(isGridMode)
}
