/*
 * Converts a subscription record into a purchase view model by matching its id against the bundles
 * of the optional plan, then formatting the balance, dates, billing period and archive start for
 * display. The plan must be set before convert is called for bundle data to appear; without it,
 * the end date is null and the archive reads unlimited.
 */
package app.subscription3

import android.content.Context
import app.core.ProductCatalog
import app.mapping.Converter
import app.purchase.PurchaseProductsVmModel
import app.subscriptions.SubscriptionRecord
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionInfoMapper(private val context: Context) : Converter() {

    /**
     * SimpleDateFormat is not thread-safe, so one mapper instance should not format from several
     * threads at once.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy, hh:mm", Locale.getDefault())

    var plan: ProductCatalog? = null

    override fun convert(from: Any?): Any? {
        from as SubscriptionRecord

        // Ids are compared as strings, so different numeric types still match.
        val bundle = plan?.bundles?.firstOrNull { it.userBundleId.toString() == from.id.toString() }
        val initialBalance = bundle?.let { it.initialBalance ?: "0" }

        // A bundle with a null initial balance counts as "0", which hides the description.
        val balanceDescription = if (initialBalance != "0") {
            context.getString(R.string.balance_description, bundle?.currentBalance, bundle?.initialBalance)
        } else {
            null
        }

        val billingPeriod = when (from.product.period.unit) {
            BundleProduct.Period.Unit.Months -> context.getString(R.string.period_monthly)
            BundleProduct.Period.Unit.Days -> context.getString(R.string.period_daily)
            else -> null
        }
        val backIssueArchive = if (bundle != null) {
            // Very old start dates are shown as an unlimited archive
            if (Date().time - bundle.issueStartDate > 863913600L) {
                context.getString(R.string.back_issue_archive_unlimited)
            } else {
                dateFormat.format(Date(bundle.issueStartDate))
            }
        } else {
            context.getString(R.string.back_issue_archive_unlimited)
        }

        return PurchaseProductsVmModel(
            from.id,
            from.product.name.orEmpty(),
            balanceDescription,
            from.renewalDate?.let { dateFormat.format(it) },
            bundle?.let { dateFormat.format(it.endDate) },
            billingPeriod?.replaceFirstChar {
                // Capitalises the first character of the period label.
                it.titlecase(Locale.getDefault())
            },
            backIssueArchive,
        )
    }
}
