package core

typealias CatalogItem = app.core.CatalogItem
