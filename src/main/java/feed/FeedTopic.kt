package feed

typealias FeedTopic = app.article.Tag
