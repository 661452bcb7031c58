package app.catalog.settings

/** Layout settings of the publications catalogue: how many publications a section row shows. */
data class CatalogSettings(val itemCount: Int)
