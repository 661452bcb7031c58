/*
 * Holds the catalog repository that `ItemSyncMapper` fetches items from.
 */
package app.di3

import app.catalog4.CatalogRepository

class ReadingBooksHolder(val booksRepository: CatalogRepository)
