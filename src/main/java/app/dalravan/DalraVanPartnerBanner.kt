/*
 * Gson-mapped partner banner section pairing a required background with an optional text color;
 * DalraVanConfiguration reads both when it builds a DalraVanConfig.
 */
package app.dalravan

import com.google.gson.annotations.SerializedName

class DalraVanPartnerBanner {
    @SerializedName("Background")
    lateinit var background: DalraVanBackground
        private set

    @SerializedName("TextColor")
    val bannerTextColor: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalraVanPartnerBanner) return false

        if (background != other.background) return false
        if (bannerTextColor != other.bannerTextColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + (bannerTextColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DalraVanConfigurationPartnerBannerDto(dalraVanConfigurationBackgroundDto=$background, bannerTextColor=$bannerTextColor)"
}
