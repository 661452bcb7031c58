package app.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.evsanor.pressreader.android.iap.IapProduct
import io.reactivex.Single
import purchases.PurchaseClient
import timber.log.Timber

/**
 * The app's access to the store: connects the billing client, loads the store details of products
 * and the user's purchases, starts purchase flows and acknowledges or consumes what was bought.
 * Completed purchases go to [listener] with whether the product bought is a subscription.
 */
class BillingService(builder: PurchaseClient.Builder) {

    /** Receives each purchase the store reports as bought, and whether it is a subscription. */
    var listener: ((Purchase, Boolean) -> Unit)? = null

    /** Whether the product of the running purchase flow is a subscription. */
    private var launchedSubscription = false

    val billingClient: PurchaseClient = builder.apply {
        purchasesListener = { result, purchases -> onPurchasesUpdated(result, purchases) }
    }.build()

    var isConnected = false
        private set

    fun initialize() {
        connect()
    }

    fun connect() {
        billingClient.startConnection { result ->
            isConnected = result.a == PurchaseClient.OK
            if (!isConnected) Timber.tag("IAP").w("billing setup failed: ${result.a} ${result.b}")
        }
    }

    fun release() {
        listener = null
        isConnected = false
        billingClient.endConnection()
    }

    /** The store details of [skus], by product id; products the store does not know are left out. */
    fun loadSkuDetails(skus: List<String>): jt.s_2<Map<String, d_2>> = jt.Single.wrapSource(
        Single.create<Map<String, d_2>> { emitter ->
            billingClient.queryProductDetails(skus) { result, details ->
                if (result.a != PurchaseClient.OK) Timber.tag("IAP").w("product details failed: ${result.a} ${result.b}")
                emitter.onSuccess(details.associateBy { it.productId })
            }
        }
    )

    /** Whether the store offers a product for sale now. */
    class ProductState(val active: Boolean)

    /** Whether the store offers every one of [skus] for sale now. */
    fun fetchProduct(skus: List<String>): Single<ProductState> =
        loadSkuDetails(skus).map { details -> ProductState(skus.all { it in details }) }

    /** The store details of the products [skus], by product id ([loadSkuDetails]). */
    fun loadProducts(skus: List<String>): jt.s_2<Map<String, d_2>> = loadSkuDetails(skus)

    /** The user's purchases of "inapp" and "subs" products that include one of [skus]. */
    fun loadPurchases(skus: List<String>): Single<List<Purchase>> = Single.create<List<Purchase>> { emitter ->
        val found = ArrayList<Purchase>()
        billingClient.queryPurchases("inapp") { _, inApp ->
            found += inApp
            billingClient.queryPurchases("subs") { _, subs ->
                found += subs
                emitter.onSuccess(found.filter { purchase -> purchase.products.any { it in skus } })
            }
        }
    }

    fun launchPurchase(activity: Activity, product: IapProduct) {
        launchedSubscription = product.isSubscription
        val result = billingClient.launchBillingFlow(activity, product.productId)
        if (result.a != PurchaseClient.OK) Timber.tag("IAP").w("purchase flow failed: ${result.a} ${result.b}")
    }

    fun acknowledge(purchase: Purchase, callback: AcknowledgeCallback) {
        billingClient.acknowledgePurchase(purchase.purchaseToken) { callback.onAcknowledged(it) }
    }

    fun consume(purchase: Purchase, callback: ConsumeCallback) {
        billingClient.consume(purchase.purchaseToken) { result, token -> callback.onConsumed(result, token) }
    }

    private fun onPurchasesUpdated(result: c_2, purchases: List<Purchase>) {
        if (result.a != PurchaseClient.OK) {
            Timber.tag("IAP").i("purchase not completed: ${result.a} ${result.b}")
            return
        }
        purchases.forEach { listener?.invoke(it, launchedSubscription) }
    }

    /** Hands each purchase of a (isSubs, purchases) query answer to [BillingService.listener]. */
    class PurchasesHandler(val billing: BillingService) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            val (isSubs, purchases) = value as Pair<*, *>
            (purchases as List<*>).filterIsInstance<Purchase>().forEach { billing.listener?.invoke(it, isSubs as Boolean) }
        }
    }

    fun interface AcknowledgeCallback {
        fun onAcknowledged(result: c_2)
    }

    fun interface ConsumeCallback {
        fun onConsumed(result: c_2, purchaseToken: String)
    }
}
