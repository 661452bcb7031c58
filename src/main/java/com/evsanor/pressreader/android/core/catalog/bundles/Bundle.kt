/*
 * Models a purchasable catalog bundle, with its identity, pricing, period and the newspaper
 * entries it covers, and carries it across Android parcels. Two parts of the code parse the period
 * and maxOffset strings: getPeriod turns period into a Period2 value, and isActiveOn turns both
 * strings into dates relative to now through offsetDate. A newspaper entry whose catalogId is
 * "all" acts as a wildcard for isAllSelected and hasAnyOf, and newspaperIds leaves it out.
 * filteredBundles starts empty and is filled from outside. writeToParcel and CREATOR must handle
 * the same fields in the same order.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.pressreader.android.iap.IapProduct
import app.catalog3.CatalogItem
import app.core.Period2
import util.DateFormats
import java.util.Calendar
import java.util.Date

class Bundle : CatalogItem(), Parcelable {
    var bundleId = 0L
    /** Id of the service the bundle is sold on. */
    var serviceId = 0L
    var productId: String = "0"
    var groupId: String? = null
    var prepaidMode = PrepaidMode.Undefined
    var name: String? = null
    var maxOffset: String? = null
    var count: Int? = null
    var countUnit: String? = null
    var period: String? = null
    var isActive = false
    var isPurchased = false
    var isExpired = false
    var isFree = false
    var expiryDate: Date? = null
    var type: BundleType? = null
    var sortOrder = 0
    var title: String? = null
    var description: String? = null
    val newspapers = ArrayList<NewspaperBundleInfo>()
    var currencyCode: String? = null
    var price: String? = null
    var note: String? = null
    /**
     * -1 marks a price that has not been parsed yet. priceAmount parses price on first read and
     * keeps the result, so later changes to price are not seen. A parse exception stores 0, and a
     * null parse result reads as 0.
     */
    private var priceValue: Float? = -1.0f
    val priceAmount: Float
        get() {
            try {
                if (priceValue == -1.0f) priceValue = DateFormats.parsePrice(price)
            } catch (ex: Exception) {
                priceValue = 0.0f
            }
            return priceValue ?: 0.0f
        }
    var trial: Boolean? = null
    val tags = ArrayList<String>()
    var isOwned = false
    var version = 0
    @JvmField
    var isSubscribed = false
    var iapProduct: IapProduct? = null
    @JvmField
    val lazyProductCode = lazy { iapProduct?.productCode }

    // Number of months covered by the bundle period
    val issuesPerYear: Int
        get() {
            // Fixed periods map to their month count; for example, "6m" gives HalfYearly and 6.
            // Weekly, BiWeekly, Months and any unknown period fall back to count, or to 1 when
            // count is null.
            return when (getPeriod()) {
                Period2.BiYearly -> 24
                Period2.Yearly -> 12
                Period2.HalfYearly -> 6
                Period2.Quarterly -> 3
                Period2.Monthly -> 1
                else -> count ?: 1
            }
        }

    enum class BundleType(val value: Int) {
        All(0), Newspaper(1), Magazine(2), Undefined(-1);

        companion object
    }

    /**
     * Builds a new list on each read, in entry order, and skips the "all" wildcard.
     */
    val newspaperIds: ArrayList<String>
        get() {
            return ArrayList<String>().apply {
                newspapers.forEach {
                    if (it.catalogId != "all") add(it.catalogId)
                }
            }
        }

    /**
     * Matches period exactly, so null and any other string, such as "2m", give Months.
     */
    fun getPeriod(): Period2 {
        return when (period) {
            "1m" -> Period2.Monthly
            "24m" -> Period2.BiYearly
            "3m" -> Period2.Quarterly
            "6m" -> Period2.HalfYearly
            "12m" -> Period2.Yearly
            "7d" -> Period2.Weekly
            "14d" -> Period2.BiWeekly
            else -> Period2.Months
        }
    }

    var isAllIncluded: Boolean = false

    val isAllSelected: Boolean
        get() {
            // True when the flag is set directly or when any entry carries the "all" wildcard.
            return isAllIncluded || newspapers.any { it.catalogId == "all" }
        }

    val filteredBundles: ArrayList<Any> = arrayListOf()

    /**
     * An "all" entry matches whatever is asked, even when no ids are passed. Otherwise the result
     * is true when any entry's catalogId is among cid.
     */
    fun hasAnyOf(vararg cid: String): Boolean {
        return when {
            newspapers.any { it.catalogId ==  "all"} -> true
            newspapers.any { cid.contains(it.catalogId) } -> true
            else -> false
        }
    }

    // maxOffset and period hold an amount and a unit, e.g. "7d" or "-3m"
    fun isActiveOn(date: Date?): Boolean {
        // A null date counts as active.
        if (date == null)
            return true
        // The number may be negative and the unit is the text after it; for example, "-3m" gives
        // -3 and "m". A string with no match is ignored.
        val pt = Regex("(-?\\d+)(\\w+)")
        // maxOffset sets the earliest active date. For example, "-3m" moves now back three months,
        // and any date before that is inactive.
        maxOffset?.let { offset ->
            pt.find(offset)?.let { match ->
                val (count, unit) = match.destructured
                val offsetDate = offsetDate(count.toInt(), unit)
                if (offsetDate != null && offsetDate > date) return false
            }
        }
        // period sets the latest active date. For example, "1m" moves now forward one month, and
        // any date after that is inactive. A unit that offsetDate does not know leaves that bound
        // unchecked.
        period?.let { currentPeriod ->
            pt.find(currentPeriod)?.let { match ->
                val (count, unit) = match.destructured
                val offsetDate = offsetDate(count.toInt(), unit)
                if (offsetDate != null && offsetDate < date) return false
            }
        }
        return true
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Bundle> {
            override fun createFromParcel(parcel: Parcel): Bundle {
                val bundle = Bundle()
                bundle.bundleId = parcel.readLong()
                bundle.productId = parcel.readString() ?: "0"
                bundle.groupId = parcel.readString()
                // Ordinals map back by position, so reordering PrepaidMode changes the meaning of
                // parcels already written.
                bundle.prepaidMode = PrepaidMode.values()[parcel.readInt()]
                bundle.name = parcel.readString()
                bundle.maxOffset = parcel.readString()
                // A null count was written as 0, so it comes back as 0.
                bundle.count = parcel.readInt()
                bundle.countUnit = parcel.readString()
                // period is rebuilt here rather than read; for example, count 12 and countUnit "m"
                // give "12m".
                bundle.period = "${bundle.count}${bundle.countUnit}"
                bundle.isActive = parcel.readByte() != 0.toByte()
                bundle.isPurchased = parcel.readByte() != 0.toByte()
                bundle.isExpired = parcel.readByte() != 0.toByte()
                bundle.isFree = parcel.readByte() != 0.toByte()
                bundle.sortOrder = parcel.readInt()
                bundle.title = parcel.readString()
                bundle.description = parcel.readString()
                // readValue keeps a null trial null, matching writeValue.
                bundle.trial = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
                bundle.isOwned = parcel.readByte() != 0.toByte()
                bundle.version = parcel.readInt()
                // -1 stands for no expiry date.
                val expiryDate = parcel.readLong().takeIf { it != -1L }
                bundle.expiryDate = expiryDate?.let { Date(expiryDate) }
                bundle.price = parcel.readString()
                bundle.currencyCode = parcel.readString()
                parcel.readStringList(bundle.tags)
                parcel.readTypedList(bundle.newspapers, NewspaperBundleInfo.CREATOR)
                return bundle
            }

            override fun newArray(size: Int): Array<Bundle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the current time moved by diff units, where the unit is d, m, y or h. For
         * example, (-3, "m") gives three months ago. Any other unit gives null.
         */
        @JvmStatic
        fun offsetDate(diff: Int, unit: String): Date? {
            val today = Calendar.getInstance()
            return when (unit) {
                "d" -> Calendar.DAY_OF_YEAR
                "m" -> Calendar.MONTH
                "y" -> Calendar.YEAR
                "h" -> Calendar.HOUR
                else -> null
            }?.let {
                today.time = Date()
                today.add(it, diff)
                today.time
            }
        }

    }

    enum class PrepaidMode {
        Undefined, PrepaidIssueDates, PrepaidIssues, PrepaidIssueDateList
    }

    /**
     * The field order must match createFromParcel exactly. Fields not written here, such as
     * serviceId, note and iapProduct, come back at their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bundleId)
        parcel.writeString(productId)
        parcel.writeString(groupId)
        parcel.writeInt(prepaidMode.ordinal)
        parcel.writeString(name)
        parcel.writeString(maxOffset)
        parcel.writeInt(count ?: 0)
        parcel.writeString(countUnit)
        parcel.writeByte((if (isActive) 1 else 0).toByte())
        parcel.writeByte((if (isPurchased) 1 else 0).toByte())
        parcel.writeByte((if (isExpired) 1 else 0).toByte())
        parcel.writeByte((if (isFree) 1 else 0).toByte())
        parcel.writeInt(sortOrder)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(trial)
        parcel.writeByte((if (isOwned) 1 else 0).toByte())
        parcel.writeInt(version)
        parcel.writeLong(expiryDate?.time ?: -1)
        parcel.writeString(price)
        parcel.writeString(currencyCode)
        parcel.writeStringList(tags)
        parcel.writeTypedList(newspapers)
    }

    override fun describeContents(): Int {
        return 0
    }
}
