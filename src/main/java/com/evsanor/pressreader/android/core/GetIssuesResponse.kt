package com.evsanor.pressreader.android.core

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.d_2
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The answer to a get-issues request: the issue element's attributes ("result", "cid",
 * "issue-date", "price"...), the in-app products and bundles that sell it, and the service asked.
 */
class GetIssuesResponse() : Parcelable {

    /** The issue element's attributes, by name. */
    var params: HashMap<String, String> = HashMap()

    /** Issues the answer names, by issue id. */
    var issues: HashMap<String, String> = HashMap()

    /** In-app products that sell the issue; empty when the server offered none. */
    var iapProducts: MutableList<IapProduct> = LinkedList()

    var bundles: List<BundleProduct> = emptyList()

    var service: Service = Service()

    var isArchived: Boolean = false
    var isSelected: Boolean = false
    var isDownloaded: Boolean = false
    var skipDownload: Boolean = false
    var wasAutoRefreshed: Boolean = false
    var purchaseCompleted: Boolean = false

    /** Whether the issue was asked for with its supplements. */
    var includeSupplements: Boolean = false

    /** Whether the issue's order is still waiting for the store or the server. */
    var isPending: Boolean = false

    /** The store's details of the offered products, by product id, once loaded. */
    var details: Map<String, d_2>? = null

    /** The price line the order screen shows for the issue (a service's display name when it is covered by it). */
    var priceText: String? = null

    /**
     * What the answer offers in place of access: its in-app products. With none, the order can
     * only go on through sign-in.
     */
    val errors: List<IapProduct>
        get() = iapProducts

    constructor(
        params: Map<String, String>,
        products: List<IapProduct>?,
        bundles: List<BundleProduct>,
        service: Service,
        archived: Boolean,
        selected: Boolean,
    ) : this() {
        this.params = HashMap(params)
        this.products = products
        this.bundles = bundles
        this.service = service
        this.isArchived = archived
        this.isSelected = selected
    }

    /** The products offered, or null when there were none. */
    var products: List<IapProduct>?
        get() = iapProducts.takeIf { it.isNotEmpty() }
        set(value) {
            iapProducts = if (value != null) LinkedList(value) else LinkedList()
        }

    val properties: HashMap<String, String>
        get() = params

    val responseInfo: Map<String, String>
        get() = params

    val attributes: Map<String, String>
        get() = params

    val issueCid: String?
        get() = params["cid"]

    val issueDate: Date?
        get() = params["issue-date"]?.let(::parseDate)

    /** True when the issue costs nothing: no price, or a zero one. */
    val isFree: Boolean
        get() {
            val price = params["price"] ?: return true
            return price.toDoubleOrNull()?.let { it == 0.0 } ?: false
        }

    /** The store SKUs of the products offered. */
    val iapProductSkus: List<String>
        get() = iapProducts.mapNotNull { it.productId.takeIf { id -> id.isNotEmpty() } }

    val issueName: String?
        get() = params["issue-title"]

    /** Takes the store's details of the offered products and hands each product its own. */
    fun applySkuDetails(skuDetails: Map<String, d_2>) {
        details = skuDetails
        for (product in iapProducts) {
            skuDetails[product.productId]?.let { product.productDetails = ProductDetails(it.productId, it.productType) }
        }
    }

    fun getTitle(): String? = params["issue-title"]

    fun getCid(): String? = issueCid

    @JvmName("issueDateOrNull")
    fun getIssueDate(): Date? = issueDate

    fun productId(): String? = params["product-id"]

    fun title(): String? = getTitle()

    fun cid(): String? = getCid()

    fun issueDate(): Date? = getIssueDate()

    /** The reader opens the issue once it is bought, unless its download is skipped. */
    val openAfterPurchase: Boolean
        get() = !skipDownload

    fun productCode(): String? = params["product-code"]

    fun price(): String? = params["price"]

    override fun describeContents(): Int = 0

    /** Answers are handed between screens of the one process: the parcel carries a key to it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val handle = UUID.randomUUID().toString()
        parcelled[handle] = this
        dest.writeString(handle)
    }

    companion object {
        private val parcelled = ConcurrentHashMap<String, GetIssuesResponse>()

        private fun parseDate(value: String): Date? {
            for (pattern in arrayOf("yyyy-MM-dd", "yyyyMMdd")) {
                try {
                    return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(value)
                } catch (e: ParseException) {
                    // next pattern
                }
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GetIssuesResponse> = object : Parcelable.Creator<GetIssuesResponse> {
            override fun createFromParcel(source: Parcel): GetIssuesResponse =
                source.readString()?.let { parcelled.remove(it) } ?: GetIssuesResponse()

            override fun newArray(size: Int): Array<GetIssuesResponse?> = arrayOfNulls(size)
        }
    }
}
