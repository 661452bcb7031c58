package app.article.actions2

typealias FlowType = ReadingSource
