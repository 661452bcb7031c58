/*
 * Publication frequencies, each turned into a localized label through the given Context's string
 * resources.
 */
package app.core

import android.content.Context
import com.guardian.editions.R

enum class Period2(value: Int) {
    Daily(0),
    Weekly(1),
    BiWeekly(2),
    Monthly(3),
    BiMonthly(4),
    Quarterly(5),
    HalfYearly(6),
    Yearly(7),
    BiYearly(8),
    Irregular(9),
    OneOff(10),
    Months(11);

    fun toString(context: Context): String {
        // The when has no else branch, so a new constant will not compile until it gets a resource
        // here.
        val resourceId = when (this) {
            Daily -> R.string.period_daily
            Weekly -> R.string.period_weekly
            BiWeekly -> R.string.period_biweekly
            Monthly -> R.string.period_monthly
            BiMonthly -> R.string.period_bimonthly
            Quarterly -> R.string.period_quarterly
            HalfYearly -> R.string.period_half_quarterly
            Yearly -> R.string.period_yearly
            BiYearly -> R.string.period_biyearly
            Irregular -> R.string.period_irregular
            // OneOff and Months share one label, so the text cannot tell them apart.
            OneOff, Months -> R.string.period_once
        }
        return context.getString(resourceId)
    }

    companion object
}
