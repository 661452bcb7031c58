package app.catalog3

import uq.XmlDocument

/**
 * Maps a titles-view answer to the titles it lists. Kind 0 reads it with the given
 * [CategoryParser]; an answer without a document gives no titles.
 */
class CatalogUiState(val kind: Int, val parser: CategoryParser) : mt.i_2<Any?, List<Any>> {
    override fun apply(t: Any?): List<Any> {
        val root = t as? XmlDocument ?: return emptyList()
        return parser.parse(root)
    }
}
