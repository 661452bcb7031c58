/*
 * Creates a new IssueArticlesTable on each call, backed by the DatabaseHelper from the injected
 * factory.
 */
package app.di4

import app.core.DatabaseHelper
import app.database.tables.IssueArticlesTable
import injection.InstanceFactory
import javax.inject.Provider

class ReadingHistoryProvider(
  val module: ContextModule,
  databaseHelperFactory: InstanceFactory<DatabaseHelper>,
) : InstanceFactory<IssueArticlesTable> {
  val databaseHelperProvider: Provider<DatabaseHelper> = databaseHelperFactory

  override fun get(): IssueArticlesTable {
    val databaseHelper = databaseHelperProvider.get()
    return IssueArticlesTable(databaseHelper)
  }
}
