package datasources

import android.content.Context
import app.di4.ContextModule
import app.network.ApiClient
import app.startup.AppConfiguration
import com.guardian.editions.R
import ct.d_2
import entitlements.Entitlements
import app.network.RequestClient

/**
 * One factory class for several bindings: built from the context module and the context it gives
 * the app's shared [ApiClient], made once over the server path and the app's preferences; built
 * from the request client and the entitlements it gives the [IssueDetailsDataSource].
 */
class DataSourceFactory<T> private constructor(private val build: () -> T) : d_2<T> {
    override fun get(): T = build()

    companion object {
        operator fun invoke(module: ContextModule, contextProvider: d_2<Context>): DataSourceFactory<ApiClient> =
            DataSourceFactory {
                val context = contextProvider.get()
                synchronized(ApiClient.Companion) {
                    ApiClient.instance ?: ApiClient(
                        context.getString(R.string.server_path),
                        context.getSharedPreferences(AppConfiguration.databaseName, 0)
                    ).also { ApiClient.instance = it }
                }
            }

        operator fun invoke(
            requestClientProvider: d_2<RequestClient>,
            entitlementsProvider: d_2<Entitlements>
        ): DataSourceFactory<IssueDetailsDataSource> =
            DataSourceFactory { IssueDetailsDataSource(requestClientProvider.get(), entitlementsProvider.get()) }
    }
}
