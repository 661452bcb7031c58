package com.evsanor.pressreader.android.iap

import com.android.billingclient.api.ProductDetails
import com.evsanor.pressreader.android.core.catalog.Issue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An in-app product that sells an issue or a bundle: its store SKU, the internal bundle it
 * stands for, whether it is a subscription, and, once loaded, the store's details and the
 * publications its bundle covers.
 */
class IapProduct(
    val name: String?,
    val sku: String?,
    val backIssues: String?,
    val internalBundleId: String?,
    val isSubscription: Boolean,
    val isNonConsumable: Boolean,
    val isRenewable: Boolean,
) {
    constructor(
        name: String?,
        groupId: String?,
        productId: String,
        isFree: Boolean,
        isPurchased: Boolean,
        bundleExpiryDate: Date?,
    ) : this(name, productId, null, null, false, false, false) {
        this.groupId = groupId
        this.isFree = isFree
        this.isPurchased = isPurchased
        this.expiryDate = bundleExpiryDate
    }

    var groupId: String? = null
    var isFree: Boolean = false
    var isPurchased: Boolean = false
    var priority: Int = 0
    var price: String? = null
    var currency: String? = null

    /** The last day of the back issues the product gives access to, when limited. */
    @JvmField
    var expiryDate: Date? = backIssues?.let(::parseDate)

    val limitDate: Date?
        get() = expiryDate

    val isDateLimited: Boolean
        get() = expiryDate != null

    /** The store's product id. */
    val productId: String
        get() = sku.orEmpty()

    val id: String?
        get() = sku

    val productCode: String?
        get() = internalBundleId ?: sku

    val bundleId: Long?
        get() = internalBundleId?.toLongOrNull()

    val isOneTime: Boolean
        get() = !isSubscription

    val priceValue: Double
        get() = price?.let(::parsePrice) ?: 0.0

    var productDetails: ProductDetails? = null

    /** What the product's bundle covers; Int.MAX_VALUE when it covers everything. */
    var specialBundles: List<Any> = emptyList()
    var specialBundlesCount: Int = 0
    var isAllSelected: Boolean = false

    /** The issues among the bundle's contents. */
    val issues: List<Issue>
        get() = specialBundles.filterIsInstance<Issue>()

    override fun equals(other: Any?): Boolean =
        other is IapProduct && other.sku == sku && other.internalBundleId == internalBundleId && other.name == name

    override fun hashCode(): Int = (sku?.hashCode() ?: 0) * 31 + (internalBundleId?.hashCode() ?: 0)

    override fun toString(): String = "IapProduct(name=$name, sku=$sku)"

    private companion object {
        private fun parsePrice(value: String): Double? {
            val kept = value.filter { it.isDigit() || it == '.' || it == ',' }
            val comma = kept.lastIndexOf(',')
            val decimalComma = comma > kept.lastIndexOf('.') && kept.length - comma - 1 in 1..2
            val normalized = if (decimalComma) kept.filter { it != '.' }.replace(',', '.') else kept.filter { it != ',' }
            return normalized.toDoubleOrNull()
        }

        fun parseDate(value: String): Date? = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }
    }
}
