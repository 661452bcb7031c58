/*
 * Carries a list of issues; only items is kept as a property.
 */
package app.events

import app.catalog3.CatalogLoader
import com.evsanor.pressreader.android.core.catalog.Issue

class CatalogItemsUpdated(catalog: CatalogLoader, val items: List<Issue>)
