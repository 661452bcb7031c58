package app.reading

typealias ArticleSet = no.PageSet
