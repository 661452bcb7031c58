package app.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Tells whether the app may show notifications and whether the permission was asked for in this run. */
class NotificationCenter(private val context: Context) {
    /** Whether the user lets the app post notifications. */
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Whether the notification permission has been asked for in this run. */
    val permissionRequested: Boolean
        get() = NotificationPermissionState.requested
}
