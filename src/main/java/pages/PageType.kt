package pages

typealias PageType = app.article.actions2.ReadingSource
