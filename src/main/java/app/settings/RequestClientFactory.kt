package app.settings

import android.content.Context
import app.di4.ContextModule
import app.network.ApiClient
import app.network.RequestClient
import ct.d_2

/** Provides the [RequestClient] that sends the app's DQ requests. */
class RequestClientFactory(
    private val module: ContextModule,
    private val contextProvider: d_2<Context>,
    private val entitlementsProvider: javax.inject.Provider<*>,
    private val apiClientProvider: d_2<ApiClient>
) : d_2<RequestClient> {
    override fun get(): RequestClient = RequestClient()
}
