package app.article

/**
 * The articles a search found, in the order the server ranked them.
 */
class SearchResults(val articles: List<ArticleData> = emptyList())
