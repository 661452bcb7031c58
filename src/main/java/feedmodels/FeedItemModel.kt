package feedmodels

typealias FeedItemModel = fo.FeedItemModel
