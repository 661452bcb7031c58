/*
 * Bundles the app configuration, user settings and library table into one value that is passed
 * around together.
 */
package app.books

import app.database.tables.LibraryTable
import app.startup.AppConfiguration
import app.startup.UserSettings

class BooksDependencies(
    val appConfiguration: AppConfiguration,
    val userSettings: UserSettings,
    val booksDbAdapter: LibraryTable
)
