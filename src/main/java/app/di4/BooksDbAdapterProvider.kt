/*
 * Creates a new LibraryTable on each call, wrapping the DatabaseHelper obtained from
 * AppComponent.DatabaseHelperSource.
 */
package app.di4

import app.core.DatabaseHelper
import app.database.tables.LibraryTable
import injection.InstanceFactory
import javax.inject.Provider

class BooksDbAdapterProvider(
  val module: ComponentConfig,
  databaseHelperSource: AppComponent.DatabaseHelperSource,
) : InstanceFactory<LibraryTable> {
  val databaseHelperProvider: Provider<DatabaseHelper> = databaseHelperSource

  override fun get(): LibraryTable {
    val databaseHelper = databaseHelperProvider.get()
    return LibraryTable(databaseHelper)
  }
}
