package permissions

import android.app.Activity
import app.permissions.PermissionHelper

object PermissionUtils {
    /**
     * Asks for [permission] through the system dialog and records in the app's preferences that it
     * was asked for, under "Permission.Asked.<permission>".
     */
    @JvmStatic
    fun request(activity: Activity, permission: String) {
        PermissionHelper.requestPermission(activity, permission)
    }
}
