package api

import app.resources.ResourceDownloader
import com.evsanor.pressreader.android.core.Service

/**
 * Builds addresses of the service's online-view API calls, signed with an access token.
 */
class ApiUrls {

    /**
     * The address of [path] on the service's online-view host with the token attached, or null
     * when no host is known.
     */
    fun build(service: Service?, accessToken: String?, path: String): String? =
        ResourceDownloader.onlineViewResource.buildAccessUrl(service, accessToken, path)

    companion object {
        @JvmField
        val instance = ApiUrls()
    }
}
