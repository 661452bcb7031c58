package blocks

typealias ArticleItem = items.ArticleItem
