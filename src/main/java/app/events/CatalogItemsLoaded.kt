package app.events

import app.catalog3.CatalogLoader
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Event message that occurs when catalog completed loading its items.
 *
 */
class CatalogItemsLoaded(val catalog: CatalogLoader, val items: List<Issue>)
