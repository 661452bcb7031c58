package app.cobrandingdata

import api.ApiUrls
import api.auth.AccessTokenApi
import app.branding.DalraVanConfig
import app.branding.NotificationTitles
import app.mirovik.HotspotManager
import com.evsanor.pressreader.android.core.net.AuthService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import services.ServiceProvider

/**
 * The co-branding of the hot spot the reader is at, fetched through [api] from the active
 * service's online-view host with the reader's access token. A failed fetch, or one with no hot
 * spot or host, gives a failed result.
 */
class DefaultDalraVanConfigurationRepository(
    private val api: AccessTokenApi,
    private val hotspotManager: HotspotManager,
) : DalraVanConfigurationRepository {

    override suspend fun fetchDalraVanConfiguration(): Flow<Result<DalraVanConfig>> =
        fetch("configuration") { url, token -> api.fetchBookList(url, token).body()!!.toConfiguration() }

    override suspend fun fetchDalraVanOptions(): Flow<Result<NotificationTitles>> =
        fetch("options") { url, token -> api.fetchIssuesPage(url, token).body()!!.toTitles() }

    private fun <T> fetch(part: String, call: suspend (String, String) -> T): Flow<Result<T>> =
        object : Flow<Result<T>> by flow({
            emit(runCatching {
                val service = ServiceProvider.getCurrentService()
                val hotspotId = hotspotManager.currentStatus.hotspotId ?: error("No hot spot")
                val token = AuthService.getAuthToken(service) ?: ""
                // The host's address with the token; the token goes again as the call's query.
                val url = ApiUrls.instance.build(service, token, "hotspots/$hotspotId/cobranding/$part")
                    ?: error("No online-view host")
                call(url, token)
            })
        }) {}
}
