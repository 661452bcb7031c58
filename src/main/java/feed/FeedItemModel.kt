package feed

typealias FeedItemModel = fo.FeedItemModel
