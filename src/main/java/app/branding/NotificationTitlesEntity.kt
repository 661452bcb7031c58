/*
 * Holds notification title strings; only the featured carousel title may be null.
 */
package app.branding

data class NotificationTitlesEntity(
    val broughtBy: String,
    val complimentaryAccess: String,
    val featuredCarouselTitle: String?,
    val sponsorBy: String
)
