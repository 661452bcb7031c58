// Stand-in for Play Billing's BillingClient (the library is not served). There is no store here: the
// connection reports BILLING_UNAVAILABLE, no product has store details, nothing is bought, and every
// purchase flow, acknowledgement or consumption answers unpaid, except the purchase flows of products
// that a test's own call approved (approvePurchase), which complete as bought and can be consumed.
package purchases

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PurchaseClient private constructor(
    val context: Context,
    private val purchasesListener: ((c_2, List<Purchase>) -> Unit)?
) {

    class Builder(val context: Context) {
        var pendingPurchaseSettings: PendingPurchaseSettings? = null
        var purchasesListener: ((c_2, List<Purchase>) -> Unit)? = null

        fun build(): PurchaseClient = PurchaseClient(context, purchasesListener)
    }

    fun isReady(): Boolean = false

    fun startConnection(onSetupFinished: (c_2) -> Unit) {
        onSetupFinished(UNAVAILABLE)
    }

    fun endConnection() {}

    fun queryProductDetails(productIds: List<String>, onResult: (c_2, List<d_2>) -> Unit) {
        onResult(UNAVAILABLE, emptyList())
    }

    fun queryPurchases(productType: String, onResult: (c_2, List<Purchase>) -> Unit) {
        onResult(UNAVAILABLE, emptyList())
    }

    fun launchBillingFlow(activity: Activity, productId: String): c_2 {
        launchedProducts.add(productId)
        if (!approvedProducts.remove(productId)) {
            purchasesListener?.invoke(UNAVAILABLE, emptyList())
            return UNAVAILABLE
        }
        val purchase = Purchase(listOf(productId), java.util.UUID.randomUUID().toString(), System.currentTimeMillis())
        owned.add(purchase.purchaseToken)
        Handler(Looper.getMainLooper()).post { purchasesListener?.invoke(c_2(OK, ""), listOf(purchase)) }
        return c_2(OK, "")
    }

    fun acknowledgePurchase(purchaseToken: String, onResult: (c_2) -> Unit) {
        onResult(ITEM_NOT_OWNED)
    }

    fun consume(purchaseToken: String, onResult: (c_2, String) -> Unit) {
        onResult(if (owned.remove(purchaseToken)) c_2(OK, "") else ITEM_NOT_OWNED, purchaseToken)
    }

    /** Hidden name d: isReady. */
    fun d(): Boolean = isReady()

    /** Hidden name f: the billing log that failed calls are written to. */
    val f = BillingLog()

    /** Hidden name g: the handler that query timeouts are posted on. */
    fun g(): Handler = Handler(Looper.getMainLooper())

    /** Hidden name i: the result that stands for the client's current connection state. */
    fun i(): c_2 = if (isReady()) c_2(OK, "") else com.android.billingclient.api.f_2.j

    /** Hidden name k: runs [task] off the main thread; [onTimeout] runs if it is not done after [timeoutMs]. */
    fun k(task: Callable<*>, timeoutMs: Long, onTimeout: Runnable, handler: Handler): Future<*>? {
        val future = executor.submit(task)
        handler.postDelayed({
            if (!future.isDone) {
                future.cancel(true)
                onTimeout.run()
            }
        }, timeoutMs)
        return future
    }

    /** The billing log: a = write one entry. */
    class BillingLog {
        fun a(entry: s1.e0_2.a_2) {
            android.util.Log.w("BillingClient", entry.toString())
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        /** The products whose purchase flow the app started, in order, for a test to read. */
        val launchedProducts: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

        /** Products whose next purchase flow completes as bought; none unless a test's own call adds one. */
        private val approvedProducts: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** The tokens of purchases bought and not yet consumed. */
        private val owned: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** For a test only: the store completes the next purchase of [productId] as paid. */
        fun approvePurchase(productId: String) {
            approvedProducts.add(productId)
        }
        const val OK = 0
        private val UNAVAILABLE = c_2(3, "Billing is not available.")
        private val ITEM_NOT_OWNED = c_2(8, "Item not owned.")
    }
}
