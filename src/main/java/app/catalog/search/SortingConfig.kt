package app.catalog.search

/**
 * Paging of a catalog search: how many results one request asks for.
 */
data class SortingConfig(val pageSize: Int)
