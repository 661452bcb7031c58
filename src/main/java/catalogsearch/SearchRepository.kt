package catalogsearch

/**
 * The catalog search that screens run queries through and observe results of
 * (its results state, query stream and current query text).
 */
typealias SearchRepository = app.search.PublicationsSearchViewModel
