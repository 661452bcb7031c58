package app.settings

import app.core.DatabaseHelper
import app.di4.ContextModule
import ct.d_2
import reports.ReportManager

/** Builds the [ReportManager] over the app database. */
class ReportManagerFactory(
    private val module: ContextModule,
    private val databaseHelperProvider: d_2<DatabaseHelper>
) : d_2<ReportManager> {
    override fun get(): ReportManager = ReportManager(databaseHelperProvider.get())
}
