package feedmodel

typealias FeedArticleModel = items.FeedArticleModel
