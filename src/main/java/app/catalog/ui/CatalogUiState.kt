package app.catalog.ui

/** The catalogue screen's state under the name its composables use. */
typealias CatalogUiState = PublicationsCatalogUiState
