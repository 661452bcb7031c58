package feedlayout

import app.galsalix.FeedViewHolderFactory

/**
 * Gives feed adapters the factory that builds their row holders. The holders keep no per-list
 * state, so the flat and the sectioned home layouts share one factory; the sectioned look comes
 * from the rows the adapter adds.
 */
object FeedLayoutFactory {
    private val shared = FeedViewHolderFactory()

    @JvmStatic
    fun create(flatLayout: Boolean): FeedViewHolderFactory = shared
}
