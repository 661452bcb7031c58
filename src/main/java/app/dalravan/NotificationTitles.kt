/*
 * Gson-mapped notification title strings, which toTitles converts into the branding
 * NotificationTitles type. That type is imported under an alias because both classes share a
 * simple name. The fields are private, so besides equals, hashCode and toString, toTitles is the
 * only way their values leave this class.
 */
package app.dalravan

import app.branding.NotificationTitles as BrandingNotificationTitles
import com.google.gson.annotations.SerializedName

class NotificationTitles {
    @SerializedName("BroughtBy")
    private val broughtBy: String? = null

    @SerializedName("ComplimentaryAccess")
    private val complimentaryAccess: String? = null

    @SerializedName("FeaturedCarouselTitle")
    private val featuredCarouselTitle: String? = null

    /**
     * The property is named sponsorBy but maps the JSON key SponsoredBy.
     */
    @SerializedName("SponsoredBy")
    private val sponsorBy: String? = null

    /**
     * Missing BroughtBy, ComplimentaryAccess and SponsoredBy become empty strings. A missing
     * FeaturedCarouselTitle is passed on as null, so it is the only title that can arrive null.
     */
    fun toTitles(): BrandingNotificationTitles {
        return BrandingNotificationTitles(
            broughtBy ?: "",
            complimentaryAccess ?: "",
            featuredCarouselTitle,
            sponsorBy ?: ""
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationTitles) return false

        if (broughtBy != other.broughtBy) return false
        if (complimentaryAccess != other.complimentaryAccess) return false
        if (featuredCarouselTitle != other.featuredCarouselTitle) return false
        if (sponsorBy != other.sponsorBy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = broughtBy?.hashCode() ?: 0
        result = 31 * result + (complimentaryAccess?.hashCode() ?: 0)
        result = 31 * result + (featuredCarouselTitle?.hashCode() ?: 0)
        result = 31 * result + (sponsorBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NotificationTitlesDto(broughtBy=$broughtBy, complimentaryAccess=$complimentaryAccess, featuredCarouselTitle=$featuredCarouselTitle, sponsorBy=$sponsorBy)"
}
