package app.cloud

import app.core.CatalogItem

/**
 * A catalog item kept in the user's cloud (an uploaded document): the library finds it by its
 * issue key rather than by title and date, and it matches library events by cid alone.
 */
interface ParCloudCatalogItem : CatalogItem {
    /** The key the item is stored under in the library ([app.library3.MyLibraryCatalog.findByKey]). */
    fun issueKey(): String
}
