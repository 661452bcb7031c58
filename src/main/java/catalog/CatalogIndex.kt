package catalog

/** The index of the catalog's titles; one per app. */
class CatalogIndex
