package app.events

/** The catalog's items were loaded again (see [CatalogItemsUpdated]). */
typealias CatalogItemsRefreshed = CatalogItemsUpdated
