/*
 * Turns one billing history record into a purchase XML fragment holding its first product id, its
 * token and its purchase time.
 */
package app.factories

import com.android.billingclient.api.PurchaseHistoryRecord

internal object PurchaseHistoryMapper : (PurchaseHistoryRecord) -> String {
    override fun invoke(record: PurchaseHistoryRecord): String {
        val productId = record.a()[0] as String?
        val json = record.c
        // The token key is read first, then purchaseToken; if both are absent the token is an
        // empty string.
        val token = json.optString("token", json.optString("purchaseToken"))
        // A missing purchase time becomes 0.
        val purchaseTime = json.optLong("purchaseTime")
        return "<purchase>" +
                "<product-id>" + productId + "</product-id>" +
                "<token>" + token + "</token>" +
                "<purchase-time>" + purchaseTime + "</purchase-time>" +
                "</purchase>"
    }
}
