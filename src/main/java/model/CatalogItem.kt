package model

typealias CatalogItem = app.catalog3.CatalogItem
