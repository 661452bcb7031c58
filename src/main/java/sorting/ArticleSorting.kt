package sorting

/** The orders that article search results can be listed in. */
typealias ArticleSorting = app.catalog.loaders.SortOrder
