package app.model

typealias ArticleSet = articles.ArticleSet
