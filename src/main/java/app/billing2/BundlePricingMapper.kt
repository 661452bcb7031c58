package app.billing2

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.guardian.editions.R
import dates.DateParser
import display.ProductDisplay
import ku.b0_2
import pq.Converter
import periods.PeriodFormats

class BundlePricingMapper(private val context: Context) : Converter<ProductDetails, ProductDisplay>() {

    override fun convert(from: ProductDetails): ProductDisplay {
        val purchase = from.subscriptionOfferDetails?.let(b0_2::I)?.pricingPhases?.pricingPhaseList?.let(b0_2::P)
        val leader = (purchase)?.billingPeriod
        var price = (purchase)?.formattedPrice
        // When either value is missing, price keeps its raw value, possibly null, and gets no
        // period wording.
        if (price != null && leader != null) {
            val period = PeriodFormats.formatter().parsePeriod(leader)
            val years = period.years
            val months = period.months
            val weeks = period.weeks
            // Years are checked first, so a period of one year and six months gives only the
            // per-year text; a period with no years, months or weeks, such as days only, sets
            // price to null.
            price = when {
                years == 1 -> context.getString(R.string.bundle_price_per_year, price)
                years > 1 -> context.resources.getQuantityString(R.plurals.year_formatted, years, price, years)
                months == 1 -> context.getString(R.string.bundle_price_per_month, price)
                months > 1 -> context.resources.getQuantityString(R.plurals.month_formatted, months, price, months)
                weeks == 1 -> context.getString(R.string.bundle_price_per_week, price)
                weeks > 1 -> context.resources.getQuantityString(R.plurals.week_formatted, weeks, price, weeks)
                else -> null
            }
        }

        val freeTrialEnd = from.subscriptionOfferDetails?.let(b0_2::I)?.pricingPhases?.pricingPhaseList?.firstOrNull(
                predicate = { it.priceAmountMicros <= 0 })?.billingPeriod
        val hasFreeTrial = freeTrialEnd != null
        var buyButtonText: String? = price
        val pricingText: String

        if (hasFreeTrial) {
            buyButtonText = context.getString(R.string.try_for_free)
            pricingText = context.getString(R.string.bundle_pricing_free_trial,
                    DateParser.parseDays(freeTrialEnd!!), price)
        } else {
            pricingText = context.getString(R.string.bundle_pricing_buy, price)
        }

        return ProductDisplay(from.f, from.g, pricingText, price, hasFreeTrial, buyButtonText)
    }
}
