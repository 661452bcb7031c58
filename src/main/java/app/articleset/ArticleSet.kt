package app.articleset

typealias ArticleSet = no.PageSet
