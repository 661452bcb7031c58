package app.notifications

/**
 * Whether the notification permission has been asked for in this run of the app.
 */
object NotificationPermissionState {
    @JvmStatic
    var requested: Boolean = false
}
