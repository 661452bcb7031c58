/*
 * Creates a new SearchDatabase on each call, wrapping the DatabaseHelper from the injected
 * factory.
 */
package app.di4

import app.core.DatabaseHelper
import app.search.helpers.SearchDatabase
import injection.InstanceFactory
import javax.inject.Provider

class FeaturedContentProvider(
  val module: ContextModule,
  databaseHelperFactory: InstanceFactory<DatabaseHelper>,
) : InstanceFactory<SearchDatabase> {
  /**
   * Despite its name, this field holds the DatabaseHelper provider.
   */
  val featuredContentRepositoryProvider: Provider<DatabaseHelper> = databaseHelperFactory

  override fun get(): SearchDatabase {
    val databaseHelper = featuredContentRepositoryProvider.get()
    return SearchDatabase(databaseHelper)
  }
}
