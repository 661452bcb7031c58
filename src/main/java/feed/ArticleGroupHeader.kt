package feed

typealias ArticleGroupHeader = items.ArticleGroupHeader
