package app.di5

import app.content.ContentService
import app.network.ApiClient

/**
 * Builds the content service through the shared API client.
 */
class ProvidedContentServiceFactory(
    private val module: ProvidersModule,
    private val apiClientProvider: javax.inject.Provider<ApiClient>,
) : ct.d_2<ContentService> {
    override fun get(): ContentService = apiClientProvider.get().create(ContentService::class.java)
}
