package com.evsanor.pressreader.android.core.purchase

import java.util.Locale

/**
 * A bundle product the server sells: its id, name, kind (subscription, non-consumable,
 * renewable), formatted price and how far back its issues reach.
 */
class BundleProduct(
    val id: Int,
    val name: String?,
    val isSubscription: Boolean,
    val isNonConsumable: Boolean,
    val isRenewable: Boolean,
    price: String?,
    val issueDateLimit: IssueDateLimit,
) {
    /** The formatted price, empty when the server sent none. */
    val price: String = price.orEmpty()

    val bundleId: Int
        get() = id

    val productId: String?
        get() = id.toString()

    /** The billing period: the issue-date limit's count and unit. */
    val period: Period
        get() = Period(issueDateLimit.value, Period.Unit.parse(issueDateLimit.type))

    /** How far back a bundle reaches: [value] units of [type] ("day", "week", "month", "year"). */
    open class IssueDateLimit(val value: Int, val type: String?)

    class IssueDateTo(value: Int, type: String?) : IssueDateLimit(value, type)

    class Period(val count: Int, val unit: Unit) {
        enum class Unit {
            Days, Weeks, Months, Years, Unknown;

            companion object {
                fun parse(type: String?): Unit = when (type?.lowercase(Locale.US)?.trimEnd('s')) {
                    "day", "d" -> Days
                    "week", "w" -> Weeks
                    "month", "m" -> Months
                    "year", "y" -> Years
                    else -> Unknown
                }
            }
        }
    }
}
