/*
 * Describes one title inside a bundle, with its price, flags, date, publish day and period, and
 * carries it across Android parcels through InfoCreator. Enum fields travel as ordinals, and -1
 * stands for a null period.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import app.catalog3.CatalogItem
import app.core.Period2
import java.util.Date
import java.util.Locale

class NewspaperBundleInfo : CatalogItem(), Parcelable, Cloneable {
    var catalogId = ""
    var label: String = ""
    var price = 0.0f
    var isRequired = false
    var isDefault = false
    var date: Date? = null
    var days = PublishDay.Empty
    var period: Period2? = null

    enum class PublishDay {
        Empty, Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, AllDays
    }

    fun copy(): NewspaperBundleInfo {
        // Object.clone copies shallowly, so the copy shares the same date object.
        return super.clone() as NewspaperBundleInfo
    }

    fun formatPrice(currency: String): String {
        // Puts the currency before the price with two decimals; for example, "$" and 4.5 give
        // "$4.50". The decimal separator follows the default locale.
        return String.format(Locale.getDefault(),"%s%.2f", currency, price)
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalogId)
        parcel.writeString(label)
        parcel.writeFloat(price)
        parcel.writeByte((if (isRequired) 1 else 0).toByte())
        parcel.writeByte((if (isDefault) 1 else 0).toByte())
        // date must be set before parcelling, because a null date throws here.
        parcel.writeLong(date!!.time)
        parcel.writeInt(days.ordinal)
        parcel.writeInt(period?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class InfoCreator : Parcelable.Creator<NewspaperBundleInfo> {
        override fun createFromParcel(parcel: Parcel): NewspaperBundleInfo {
            val info = NewspaperBundleInfo()
            info.label = ""
            info.catalogId = parcel.readString() ?: ""
            info.label = parcel.readString() ?: ""
            info.price = parcel.readFloat()
            info.isRequired = parcel.readByte() != 0.toByte()
            info.isDefault = parcel.readByte() != 0.toByte()
            info.date = Date(parcel.readLong())
            // days maps back by position, so the order of PublishDay must stay fixed.
            info.days = PublishDay.values()[parcel.readInt()]
            val periodOrd = parcel.readInt()
            val values = Period2.values()
            // Any ordinal outside Period2, including the -1 written for a null period, reads as
            // null.
            info.period = if(periodOrd in 0 until values.size) values[periodOrd] else null
            return info
        }

        override fun newArray(size: Int): Array<NewspaperBundleInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = InfoCreator()
    }
}
