package app.details

import android.content.Context
import app.permissions.PermissionHelper
import app.startup.AppConfiguration

/**
 * Asks for the fine location permission when the hub's view model shows the location prompt and
 * the user may still be asked; the answer comes back to the fragment's permission callback.
 */
class LocationRequestObserver(private val fragment: PublicationsHubFragment) : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        if (visible != true || !fragment.shouldRequestLocation()) return
        val permission = "android.permission.ACCESS_FINE_LOCATION"
        val context = fragment.context ?: return
        context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("Permission.Asked.$permission", true)
            .apply()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(permission), PermissionHelper.REQUEST_CODE)
    }
}
