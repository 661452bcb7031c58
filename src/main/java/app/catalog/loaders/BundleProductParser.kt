/*
 * Builds one SubscriptionRecord per user-product start element. The product attributes become a
 * BundleProduct, status-name selects a SyncStatus, and an optional renew date is read. Each record
 * is appended to the results and also stored in the shared ref, so that later publication elements
 * handled by PublicationParser attach to it.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import app.bundles.sync.SyncStatus
import app.logging.Logger
import app.purchases.SubscriptionRecord
import dates.DateFormats
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

internal class BundleProductParser(private val results: MutableList<SubscriptionRecord>, private val current: Ref.ObjectRef<SubscriptionRecord?>) : StartElementListener {

    override fun start(attributes: Attributes) {
        // Integer.valueOf throws NumberFormatException on a missing or non-numeric id, which
        // aborts the element before anything is added.
        val id: Int = Integer.valueOf(attributes.getValue("user-product-id"))

        val productId: Int = Integer.valueOf(attributes.getValue("product-id"))
        val productName = attributes.getValue("product-name")
        // Each of these flags is true only for the exact text "1".
        val isSubscription = "1" == attributes.getValue("is-subscription")
        val isConsumable = "1" == attributes.getValue("is-consumable")
        val isAutoRenewable = "1" == attributes.getValue("is-auto-renewable")
        val formattedBundlePrice = attributes.getValue("formatted-bundle-price")
        val issueDateToValue = DateFormats.parseIntOrDefault(10, 1, attributes.getValue("issue-date-to"))
        val issueDateToType = attributes.getValue("issue-date-to-type")
        val product = BundleProduct(productId, productName, isSubscription, isConsumable, isAutoRenewable,
                formattedBundlePrice, BundleProduct.IssueDateLimit(issueDateToValue, issueDateToType))

        // valueOf requires an exact SyncStatus constant name. Anything else throws
        // IllegalArgumentException, which is not caught here.
        val status = SyncStatus.valueOf(attributes.getValue("status-name"))
        val record = SubscriptionRecord(id, product, status)

        // getIndex returns -1 for an absent attribute, so the date is parsed only when present. A
        // malformed date is logged and leaves renewDate unset.
        if (attributes.getIndex("renew-date") >= 0) {
            try {
                record.renewDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(attributes.getValue("renew-date"))
            } catch (e: ParseException) {
                Logger.instance.d(e)
            }

        }
        results.add(record)
        current.element = record
    }
}
