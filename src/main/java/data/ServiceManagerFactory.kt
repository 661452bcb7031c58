package data

import android.content.Context
import app.core.DatabaseHelper
import app.startup.AppConfiguration
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [ServiceManager] from the context, the database, the cache, the configuration and the issue mapper. */
class ServiceManagerFactory(
    private val contextProvider: d_2<Context>,
    private val databaseHelperProvider: d_2<DatabaseHelper>,
    private val cacheProvider: d_2<Cache>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val issueMapperProvider: javax.inject.Provider<*>
) : d_2<ServiceManager> {
    override fun get(): ServiceManager = ServiceManager(
        contextProvider.get(),
        databaseHelperProvider.get(),
        cacheProvider.get(),
        appConfigurationProvider.get(),
        issueMapperProvider.get()
    )
}
