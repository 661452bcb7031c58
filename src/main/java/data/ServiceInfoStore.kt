package data

import app.catalog.loaders.SubscriptionStatusApi
import app.core.ProductCatalog
import com.evsanor.pressreader.android.core.Service

/**
 * Loads a service's ordering details (its subscription status) from the server; the service keeps
 * them as its details once loaded.
 */
object ServiceInfoStore {
    /** The details of [service], fetched now; null without a service or when the request fails. */
    @JvmStatic
    fun load(service: Service?): ProductCatalog? =
        if (service == null) null else SubscriptionStatusApi.fetchSubscriptionStatus(service)
}
