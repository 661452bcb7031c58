/*
 * Converts one Service into an AccountItemPm row model, deriving its offline flag, icon, display
 * email or user name, and a resized cover image URL. The caller sets currentService before calling
 * convert, and the row whose service id matches it is flagged as current.
 */
package accountitems

import android.text.TextUtils
import app.core.ServiceReachabilityMonitor
import app.equality.AccountItemPm
import app.styles.PageUtils
import com.evsanor.pressreader.android.core.Service
import l5.DeviceUtils
import pq.Converter

class AccountItemPmMapper(val serviceReachability: ServiceReachabilityMonitor) :
    Converter<Service, AccountItemPm>() {

    /**
     * Set before convert runs; its id is compared with the id of each converted service to produce
     * the current-row flag.
     */
    var currentService: Service? = null

    override fun convert(from: Service): AccountItemPm {
        // The row counts as offline when the service itself is offline or when the reachability
        // monitor reports no notify service.
        val isOffline = from.isOffline || !serviceReachability.hasNotifyService()

        // An icon URL is given only to services with a custom icon or offline services; all other
        // rows get null.
        val icon = if (from.hasCustomIcon() || from.isOffline) from.getIconUrl() else null
        // Anonymous services get null. Any other service shows the email when it is non-empty,
        // otherwise the user name, and an empty string when that value is null.
        val email: String? =
            if (!from.isAnonymous()) {
                val userInfo = from.userInfo
                (if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.email)) {
                        from.userInfo?.email
                    } else {
                        from.userName
                    }
                } else {
                    from.userName
                }) ?: ""
            } else {
                null
            }
        // A custom icon makes this true even when imageUrl is invalid, but the cover URL below
        // also requires a valid imageUrl.
        val isIssueCover = from.hasCustomIcon() || PageUtils.isValidUrl(from.imageUrl)

        // Example: imageUrl "img?id=5" with dpToPx(40) giving 120 becomes
        // "img?id=5&width=120&height=120"; a URL without "?" gets "?width=120&height=120".
        val coverUrl = if (isIssueCover && PageUtils.isValidUrl(from.imageUrl)) {
            val resizeValue = DeviceUtils.dpToPx(40).toString()
            from.imageUrl +
                "${if (from.imageUrl?.contains("?") == true) "&" else "?"}" +
                "width=$resizeValue&height=$resizeValue"
        } else {
            null
        }

        return AccountItemPm(
            isOffline,
            currentService?.id == from.id,
            from,
            icon,
            email,
            isIssueCover,
            coverUrl
        )
    }
}
