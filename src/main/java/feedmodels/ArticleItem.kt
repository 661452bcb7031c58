package feedmodels

typealias ArticleItem = items.ArticleItem
