package app.services

import app.catalog.loaders.BaseUrlLoader
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

/**
 * The base url that a service's content is served from.
 */
object BaseUrlProvider {
    /**
     * Uses the url already known for the service, or asks the service for it.
     */
    @JvmStatic
    fun getBaseUrl(service: Service?): Single<String> = Single.fromCallable {
        val known = service?.baseUrl
        if (!known.isNullOrEmpty()) known
        else if (service != null) BaseUrlLoader.getBaseUrls(service) ?: ""
        else ""
    }
}
