/*
 * Groups a visibility flag, an optional top-level filter and an offset.
 */
package app.catalog.ui

import filters.CategoryFilter
import h1.e_2

data class CatalogFilterState(
    val isVisible: Boolean,
    val topLevelFilter: CategoryFilter?,
    val offset: e_2
)
