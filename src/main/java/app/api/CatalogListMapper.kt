package app.api

/**
 * Shared instance of the mapper that reads the "items" list of a latest-read-issues answer.
 */
object CatalogListMapper {
    @JvmField
    val instance = app.catalog.loaders.CatalogListMapper()
}
