package splash

import app.catalog.loaders.SubscriptionStatusApi
import app.core.ProductCatalog
import services.ServiceProvider
import java.util.concurrent.Callable

/**
 * Reads the current service's subscription status for the splash, marked with whether the account
 * is authorized there; with no service, or when the request fails, an empty catalog stands for no
 * subscription.
 */
class SplashLoginSource : Callable<ProductCatalog> {

    override fun call(): ProductCatalog {
        val service = ServiceProvider.getService() ?: return ProductCatalog()
        return (SubscriptionStatusApi.fetchSubscriptionStatus(service) ?: ProductCatalog()).apply {
            authorized = service.isAuthorized()
        }
    }
}
