package feed

typealias FeedItem = feed.Item
