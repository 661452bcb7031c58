package app.core

import app.bundles.sync.BundleStatus
import java.util.Date

/**
 * A user's subscription status at a service (get-subscription-status): the subscription's id,
 * name, code and type, its store product ids and the bundles the account holds.
 */
class ProductCatalog {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var code: String? = null

    @JvmField
    var type: String? = null

    /** Issues the account may still take on its plan. */
    @JvmField
    var credits: Int = 0

    /** The plan is a trial. */
    @JvmField
    var isTrial: Boolean = false

    /** The plan costs nothing. */
    @JvmField
    var isFree: Boolean = false

    /** When the plan ends; null when the status gave no end date. */
    @JvmField
    var endDate: Date? = null

    /** The account was signed in at the service when the status was read. */
    @JvmField
    var authorized: Boolean = false

    /** The server's message about an invalid subscription; null when it sent none. */
    @JvmField
    var statusMessage: String? = null

    /** The plan gives access to content now. */
    @JvmField
    var isAvailable: Boolean = false

    /** The account status the server reported; null until a status was read. */
    @JvmField
    var subscriptionStatus: String? = null

    /** Ordering rank of the subscription; a service is ordered through when it reaches the configured threshold. */
    @JvmField
    var priority: Int = 0

    /** Where the subscription's details are shown; null when the status gave none. */
    @JvmField
    var url: String? = null

    /** Store product id of the subscription. */
    @JvmField
    var skus: String? = null

    /** The same store product id, under the name the order screen reads. */
    var sku: String?
        get() = skus
        set(value) { skus = value }

    @JvmField
    val bundles = ArrayList<BundleStatus>()

    val bundleStatuses: List<BundleStatus>
        get() = bundles

    /** The account holds bundles at this service. */
    val bundlesEnabled: Boolean
        get() = bundles.isNotEmpty()

    /** How many bundles the account holds at this service. */
    val bundlesCount: Int
        get() = bundles.size

    /** The plan shows no ads. */
    @JvmField
    var adFree: Boolean = false

    /** The plan lets the user search the whole service. */
    @JvmField
    var serviceWideSearch: Boolean = false

    /** The name shown for the subscription. */
    val displayName: String?
        get() = name

    /** Whether the status was read from the server. */
    fun isValid(): Boolean = subscriptionStatus != null

    /** The server reported the account's subscription as disabled: no ordering goes through it. */
    val disabled: Boolean
        get() = subscriptionStatus.equals("disabled", ignoreCase = true)

    /** The held bundle with the given bundle id, or null. */
    fun find(bundleId: String?): BundleStatus? = bundles.firstOrNull { it.bundleId == bundleId }

    /** The bundles the account holds, each with its own end date. */
    fun getSubscriptions(): List<BundleStatus> = bundles

    fun isTrial(): Boolean = isTrial

    companion object {
        /** Milliseconds from now until [date]; 0 when there is no date or it has passed. */
        @JvmStatic
        fun timeUntil(date: Date?): Long =
            if (date == null) 0L else maxOf(0L, date.time - System.currentTimeMillis())
    }
}
