package app.catalogsource

import app.books.BooksDependencies
import app.database.tables.LibraryTable
import app.startup.AppConfiguration
import app.startup.Cache
import app.startup.UserSettings

/** The books catalog kept on the device: the library table, the user's settings and the app cache. */
class LocalCatalogSource(
    val userSettings: UserSettings,
    val cache: Cache,
    val storage: LibraryTable,
) {
    /** The local books data source for [appConfiguration]. */
    fun dependencies(appConfiguration: AppConfiguration): BooksDependencies =
        BooksDependencies(appConfiguration, userSettings, storage)
}
