package app.services

import app.catalog.loaders.ImageUrls
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

/**
 * The base url that a service's issue thumbnails are served from, which the thumbnails add the
 * issue's cid, date and page to.
 */
object BaseUrlProvider {
    /**
     * The service's thumbnail address, as the catalog's thumbnails have it; "" without a service.
     */
    @JvmStatic
    fun getBaseUrl(service: Service?): Single<String> = Single.fromCallable {
        if (service != null) ImageUrls.fetchThumbnailUrls(service).f() as String? ?: "" else ""
    }
}
