package app.catalog

/** One entry of the publications catalogue list, as the catalogue's list items are typed. */
interface CatalogCategory : catalog.CatalogCategory
