/*
 * Gson-mapped style wrapper whose only content is the partner banner; equality and hashing
 * delegate to it.
 */
package app.dalravan

import com.google.gson.annotations.SerializedName

class DalraVanStyle {
    @SerializedName("PartnerBanner")
    lateinit var partnerBanner: DalraVanPartnerBanner
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalraVanStyle) return false

        if (partnerBanner != other.partnerBanner) return false

        return true
    }

    override fun hashCode(): Int = partnerBanner.hashCode()

    override fun toString(): String =
        "DalraVanConfigurationStyleDto(dalraVanConfigurationPartnerBannerDto=$partnerBanner)"
}
