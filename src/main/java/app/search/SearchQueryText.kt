package app.search

import app.search.helpers.SearchQuery

/**
 * The query text of a search body.
 */
val SearchQuery.text: String
    get() = getQuery()
