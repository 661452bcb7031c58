/*
 * Bundles catalog settings, an optional hot-spot status and a category list; defaults allow
 * building it with no arguments.
 */
package app.catalog.ui

import app.hotspot.HotSpotStatus
import app.catalog.settings.CatalogSettings
import catalog.CatalogCategory

data class PublicationsCatalogUiState(
    val catalogSettings: CatalogSettings = CatalogSettings(0),
    val hotSpotStatus: HotSpotStatus? = null,
    val categories: List<CatalogCategory> = listOf()
)
