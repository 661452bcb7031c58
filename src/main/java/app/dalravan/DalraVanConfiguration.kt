/*
 * Gson-mapped root of the partner banner settings, which toConfiguration flattens into a
 * DalraVanConfig by walking style, partner banner and background. style and bannerText are
 * lateinit, so reading them before Gson fills them throws, in toConfiguration as well as in
 * equals, hashCode and toString.
 */
package app.dalravan

import app.branding.DalraVanConfig
import com.google.gson.annotations.SerializedName

class DalraVanConfiguration {
    @SerializedName("Style")
    private lateinit var style: DalraVanStyle

    @SerializedName("Logo")
    private var logo: String? = null

    @SerializedName("BannerText")
    private lateinit var bannerText: String

    fun toConfiguration(): DalraVanConfig {
        val bgColors: List<String>?
        val angle: Int?

        val gradient = style.partnerBanner.background.gradient

        // A gradient supplies the angle, and its color list wins; only when that list is null does
        // the single background color become a one-item list.
        if (gradient != null) {
            angle = gradient.angle
            bgColors = gradient.colors
                ?: style.partnerBanner.background.color?.let { listOf(it) }
        } else {
            // Without a gradient the angle is null: Color "#FFFFFF" alone yields
            // listOf("#FFFFFF"), and no color at all yields null.
            angle = null
            bgColors = style.partnerBanner.background.color?.let { listOf(it) }
        }

        val textColor = style.partnerBanner.bannerTextColor

        // The logo id is appended to a fixed image path; no logo gives a null URL.
        val logoUrl = logo?.let { "https://ingress-cdn.newsapp.example/imageserver/v1/image/$it" }

        return DalraVanConfig(
            bgColors,
            angle,
            textColor,
            logoUrl,
            bannerText
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalraVanConfiguration) return false

        if (style != other.style) return false
        if (logo != other.logo) return false
        if (bannerText != other.bannerText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = style.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + bannerText.hashCode()
        return result
    }

    override fun toString(): String =
        "DalraVanConfigurationDto(style=$style, logo=$logo, bannerText=$bannerText)"
}
