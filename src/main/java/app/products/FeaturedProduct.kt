package app.products

import java.text.DateFormat
import java.util.Calendar

/**
 * A subscription offer shown at the top of the checkout: the store product, its texts and price,
 * and, for a trial, how many free days come before the first charge.
 */
class FeaturedProduct(
    val id: String,
    val productId: String,
    val productCode: String,
    val title: String,
    val price: String,
    val priceValue: Double,
    val currency: String,
    val trialDays: Int?
) {

    /** True when the offer starts with a free trial. */
    val isTrial: Boolean
        get() = trialDays != null && trialDays > 0

    /**
     * Fills a promo text: "{price}" becomes the price and "{date}" the day the trial ends and
     * billing starts.
     */
    fun formatTemplate(template: String): String {
        val billingStart = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, trialDays ?: 0) }
        return template
            .replace("{price}", price)
            .replace("{date}", DateFormat.getDateInstance(DateFormat.MEDIUM).format(billingStart.time))
    }
}
