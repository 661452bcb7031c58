package feedmodel

typealias ArticleGroupHeader = items.ArticleGroupHeader
