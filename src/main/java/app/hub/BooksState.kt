package app.hub

/** The state of a books list: the same fields as a publications search result. */
typealias BooksState = SearchResultVM
