package filters

import catalog.CatalogCategory

/** A row of the publications catalogue that holds filter buttons instead of publications. */
data class CategoryFilterGroup(
    val filters: List<CategoryFilter>
) : CatalogCategory
