package app.catalog

import app.core.CatalogItem

/**
 * A publication of the catalog with the details a featured item opens.
 */
interface NewspaperItem : CatalogItem
