package app.articles

/**
 * Replaces the index's entries with the latest filtered client config.
 */
class ArticleIndexUpdater(private val index: ArticleIndex) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(entries: Any?) {
        index.entries = entries as HashMap<String, ArticleEntry>
    }
}
