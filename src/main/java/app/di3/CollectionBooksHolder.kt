/*
 * Holds the catalog repository that `SyncRequestMapper` asks for bookmarks.
 */
package app.di3

import app.catalog4.CatalogRepository

class CollectionBooksHolder(val booksRepository: CatalogRepository)
