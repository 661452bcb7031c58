/*
 * Renewal outcomes; each constant is read from the capitalized JSON string written beside it.
 */
package app.book

import com.google.gson.annotations.SerializedName

enum class BookRenewStatus {
    @SerializedName("Unchanged") UNCHANGED,
    @SerializedName("Renewed") RENEWED,
    @SerializedName("GracePeriodAdded") GRACE_PERIOD_ADDED,
    @SerializedName("PurchaseRequired") PURCHASE_REQUIRED
}
