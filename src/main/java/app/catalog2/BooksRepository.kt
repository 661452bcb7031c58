package app.catalog2

/** The e-books repository under the name the catalog loaders of this package use. */
typealias BooksRepository = DefaultBooksRepository
