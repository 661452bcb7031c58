// Stand-in for Play Billing's PurchaseHistoryRecord (the library is not served): c = the record's JSON, a() = product ids.
package com.android.billingclient.api

import org.json.JSONObject

class PurchaseHistoryRecord(originalJson: String) {
    @JvmField
    val c: JSONObject = JSONObject(originalJson)

    /** The product ids: the "productIds" array, or the single "productId" of older records. */
    val products: List<String>
        get() {
            val ids = c.optJSONArray("productIds")
            if (ids != null) return (0 until ids.length()).map { ids.optString(it) }
            return if (c.has("productId")) listOf(c.optString("productId")) else emptyList()
        }

    fun a(): List<String> = products
}
