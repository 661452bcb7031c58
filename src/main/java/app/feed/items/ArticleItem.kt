package app.feed.items

typealias ArticleItem = app.feed.ArticleItem
