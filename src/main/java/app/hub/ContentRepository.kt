package app.hub

/** The store of the hub's featured content, under the name the hub's defaults use. */
typealias ContentRepository = app.search.helpers.SearchDatabase
