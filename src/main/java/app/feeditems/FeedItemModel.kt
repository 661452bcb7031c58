package app.feeditems

typealias FeedItemModel = fo.FeedItemModel
