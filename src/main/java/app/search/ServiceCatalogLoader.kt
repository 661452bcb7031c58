package app.search

/** The loader of a service's newspaper catalog, under the name its load steps use. */
internal typealias ServiceCatalogLoader = NewspapersLoader
