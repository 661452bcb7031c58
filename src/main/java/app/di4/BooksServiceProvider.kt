/*
 * Gathers the app configuration, the user settings and a books table into a new BooksDependencies
 * on every call. Each value is resolved from its provider at that moment.
 */
package app.di4

import app.books.BooksDependencies
import app.database.tables.LibraryTable
import app.startup.AppConfiguration
import app.startup.UserSettings
import injection.InstanceFactory
import javax.inject.Provider

class BooksServiceProvider(
  val module: ComponentConfig,
  appConfigurationFactory: InstanceFactory<AppConfiguration>,
  userSettingsSource: AppComponent.UserSettingsSource,
  booksDbAdapterFactory: BooksDbAdapterProvider,
) : InstanceFactory<BooksDependencies> {
  val appConfigurationProvider: Provider<AppConfiguration> = appConfigurationFactory
  val userSettingsProvider: Provider<UserSettings> = userSettingsSource
  /**
   * Because this is a BooksDbAdapterProvider, each get() here also creates a new LibraryTable.
   */
  val booksDbAdapterProvider: Provider<LibraryTable> = booksDbAdapterFactory

  override fun get(): BooksDependencies {
    val appConfiguration = appConfigurationProvider.get()
    val userSettings = userSettingsProvider.get()
    val booksDbAdapter = booksDbAdapterProvider.get()
    return BooksDependencies(appConfiguration, userSettings, booksDbAdapter)
  }
}
