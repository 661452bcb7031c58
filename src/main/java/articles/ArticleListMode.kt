package articles

/**
 * What an article list is showing, which decides how its blocks are laid out.
 */
enum class ArticleListMode {
    Search
}
