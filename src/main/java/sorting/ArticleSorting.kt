package sorting

/** The orders that article search results can be listed in. */
enum class ArticleSorting {
    Relevance,
    Date
}
