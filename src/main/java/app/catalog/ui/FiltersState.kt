package app.catalog.ui

import filters.CategoryFilter

/** The filters panel of the catalogue screen: whether it shows, the filter it shows and the value picked. */
data class FiltersState(
    val isVisible: Boolean = false,
    val filter: CategoryFilter? = null,
    val selectedValue: String? = null
)
