package bookstore

typealias BooksRepository = app.catalog4.CatalogRepository
