package app.model

/** A comment of an article thread, as the article menus and the flow screens pass it. */
typealias Comment = articles.Comment
