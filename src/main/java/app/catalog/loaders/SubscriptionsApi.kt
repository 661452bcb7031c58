package app.catalog.loaders

import app.bundles.sync.BundleStatus
import app.core.ProductCatalog
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The subscription products of a service, read from its subscription status. Each call asks the
 * server again, on the io scheduler.
 */
object SubscriptionsApi {

    /** The service's product catalog; empty when the status could not be read. */
    private fun catalog(service: Service): Maybe<ProductCatalog> =
        Maybe.fromCallable<ProductCatalog> { SubscriptionStatusApi.fetchSubscriptionStatus(service) }
            .subscribeOn(fu.a_2.c)

    /** The bundles of [service]'s catalog. */
    @JvmStatic
    fun loadProducts(service: Service): Maybe<List<BundleStatus>> =
        catalog(service).map { it.bundleStatuses }

    /** [service]'s catalog; fails when the status could not be read. */
    @JvmStatic
    fun loadSubscriptions(service: Service): Single<ProductCatalog> =
        catalog(service).toSingle()

    /** Whether [service]'s catalog holds any bundle; false when the status could not be read. */
    @JvmStatic
    fun loadBundles(service: Service): Single<Boolean> =
        catalog(service).map { it.bundleStatuses.isNotEmpty() }.toSingle(false)
}
