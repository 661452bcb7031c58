/*
 * Immutable notification title strings; only the featured carousel title may be null.
 */
package app.branding2

data class NotificationTitlesItem(val broughtBy: String, val complimentaryAccess: String, val featuredCarouselTitle: String?, val sponsorBy: String)
