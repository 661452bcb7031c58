package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.c_2
import timber.log.Timber

/**
 * Hands the purchases found for one product type to [emitter] as a pair of whether the type is
 * "subs" and the purchases; a failed query hands on no purchases. The "subs" query is the last one
 * made, so its answer completes the emitter.
 */
class PurchasesQueryListener(val emitter: vt.c_2.a_2<Any?>, val isSubs: Boolean) : PurchasesResponseListener {
    override fun a(result: c_2, purchases: List<*>) {
        val found = if (result.a == 0) purchases.filterIsInstance<Purchase>() else {
            Timber.tag("IAP").w("purchases query failed: ${result.a} ${result.b}")
            emptyList()
        }
        emitter.onNext(Pair(isSubs, found))
        if (isSubs) emitter.onComplete()
    }
}
