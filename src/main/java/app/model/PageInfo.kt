package app.model

typealias PageInfo = app.article.IssuePage
