package app.recommendsource

import app.catalog.loaders.DeviceProvider
import app.catalog.loaders.ServiceTokenProvider
import app.inject.Provider
import app.recommendapi.RecommendationsApi

/** Builds a new recommendations source on each get(), from the service and the device's token provider. */
class RecommendationsSourceFactory(
    private val apiProvider: javax.inject.Provider<RecommendationsApi>,
    private val deviceProvider: DeviceProvider,
) : Provider<RecommendationsSource> {
    override fun get(): RecommendationsSource =
        RecommendationsSource(apiProvider.get(), deviceProvider.get() as ServiceTokenProvider)
}
