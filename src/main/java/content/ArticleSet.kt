package content

typealias ArticleSet = articles.ArticleSet
