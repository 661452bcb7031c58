package app.article2

typealias ArticleParseState = ArticleHolder
