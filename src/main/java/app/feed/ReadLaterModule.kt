package app.feed

/**
 * The module of the context-bound services (string resolver, paywall helper and the like) the
 * app component builds; it also makes the read-later collection provider.
 */
class ReadLaterFactory {
    companion object {
        @JvmStatic
        fun createReadLaterProvider() = app.feed.createReadLaterProvider()
    }
}
