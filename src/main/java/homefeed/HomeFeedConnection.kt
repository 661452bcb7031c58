package homefeed

/** Ties a part of the home feed to the [callbacks] that receive its interactions. */
open class HomeFeedConnection(@JvmField val callbacks: HomeFeedCallbacks)
