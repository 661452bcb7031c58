package app.recommendsource

import app.catalog.loaders.ServiceTokenProvider
import app.recommendapi.RecommendationsApi

/** The remote source of recommendations: the recommendations service and the online token its requests carry. */
class RecommendationsSource(
    val api: RecommendationsApi,
    private val tokenProvider: ServiceTokenProvider,
) {
    /** The online services token of the active service; empty when there is none. */
    val token: String
        get() = tokenProvider.onlineToken
}
