package pages

typealias ArticleSet = articles.ArticleSet
