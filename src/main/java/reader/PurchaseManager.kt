package reader

import app.catalog.loaders.SubscriptionStatusApi
import app.core.ProductCatalog
import app.library2.BookPurchaseHandler
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Buys and opens issues. */
object PurchaseManager {
    /** The options of buying and opening [info]'s issue, all flags at their defaults. */
    @Suppress("FunctionName")
    @JvmStatic
    fun PurchaseOptions(info: NewspaperInfo): BookPurchaseHandler.PurchaseOptions = BookPurchaseHandler.PurchaseOptions(info)

    /**
     * Loads what the user has bought on each of [services] (their subscription status, which each
     * service keeps), in the background; yields the statuses that loaded.
     */
    @JvmStatic
    fun loadAsync(services: List<Service>): Single<List<ProductCatalog>> =
        Single.fromCallable { services.mapNotNull { SubscriptionStatusApi.fetchSubscriptionStatus(it) } }
            .subscribeOn(Schedulers.io())
}
