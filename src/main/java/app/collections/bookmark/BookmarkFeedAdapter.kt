package app.collections.bookmark

/** The feed list adapter, under the name the home feed helpers use. */
typealias BookmarkFeedAdapter = FeedAdapter
