package app.parsing

typealias ArticleJsonParser = app.article2.ArticleParser
