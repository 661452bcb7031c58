package app.di4

import app.startup.AppConfiguration

/**
 * The module of the books repositories and their remote data sources: [booksEnabled] tells
 * whether the configuration turns books on, read on each access.
 */
class RegionHotspot(private val appConfiguration: AppConfiguration) {

    val booksEnabled: Boolean
        get() = appConfiguration.books.enabled
}
