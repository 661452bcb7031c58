package catalog

typealias CatalogItem = app.core.CatalogItem
