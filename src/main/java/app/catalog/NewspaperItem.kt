package app.catalog

import app.core.CatalogItem

/**
 * A publication of the catalog with the details a featured item opens.
 */
interface NewspaperItem : CatalogItem {

    /** Whether the publication is locked for the reader, who has no access to it. */
    val locked: Boolean
}
