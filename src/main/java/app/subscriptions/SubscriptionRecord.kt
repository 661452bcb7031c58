package app.subscriptions

import app.bundles.sync.SyncStatus
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.util.Date

/**
 * One of the user's products: the user's product id ([id]), the product bought, its state, when
 * it renews and the publications it covers.
 */
class SubscriptionRecord(
    val id: Int,
    val product: BundleProduct,
    val status: SyncStatus,
) {
    var renewDate: Date? = null

    val renewalDate: Date?
        get() = renewDate

    /** The publications the product covers, filled while the product is parsed. */
    var publications: MutableList<Issue>? = ArrayList()

    /** What the record subscribes to, for matching it with the catalog's bundles. */
    val subscription: Subscription
        get() = Subscription(product.id, status)

    class Subscription(val productId: Int, val status: SyncStatus)
}
