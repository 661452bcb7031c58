package app.core

import app.catalog.loaders.SubscriptionStatusApi
import java.io.IOException
import java.util.concurrent.Callable

/**
 * First step of an order: reads the subscription status of the order's service, the product
 * catalog the later steps decide on. Fails when the order has no service or the status can't be
 * read.
 */
class OrderFunction(private val helper: OrderHelper) : Callable<ProductCatalog> {
    override fun call(): ProductCatalog {
        val service = helper.orderState.service ?: throw IllegalStateException("The order has no service")
        return SubscriptionStatusApi.fetchSubscriptionStatus(service)
            ?: throw IOException("Unable to read the subscription status")
    }
}
