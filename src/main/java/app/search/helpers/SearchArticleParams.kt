package app.search.helpers

/**
 * An article search: the query and how many results each page request asks for.
 */
class SearchArticleParams(val query: SearchQuery, val limit: Int) {
    /**
     * The query as the user typed it, used to label results.
     */
    val input: SearchQuery
        get() = query

    /**
     * The result limit sent along with each page request.
     */
    val filter: Int
        get() = limit
}
