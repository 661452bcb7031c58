package app.collections

/**
 * Helpers for the collections an article is saved in.
 */
object CollectionItem {

    /** The names of [items] joined with ", ", e.g. "Read later, Sport"; items without a name are skipped. */
    @JvmStatic
    fun joinNames(items: List<app.model.CollectionItem>?): String =
        items.orEmpty().mapNotNull { it.name?.takeIf(String::isNotEmpty) }.joinToString(", ")
}
