package app.billing

import com.android.billingclient.api.d_2

/** The ids of the products the store has details of, from the store's answer by product id. */
object IapProductMapper : Function1<Map<String, d_2>, List<String>> {
    override fun invoke(details: Map<String, d_2>): List<String> = ArrayList(details.keys)
}
