package catalog

/** One entry of the publications catalogue list: a section of publications or a group of filters. */
interface CatalogCategory
