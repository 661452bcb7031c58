package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.startup.AppConfiguration

/**
 * Runtime permissions: whether one is held, and asking for one. Each request is remembered under
 * "Permission.Asked.<permission>" in the app's preferences, so callers can tell a first request
 * from a repeated one.
 */
class PermissionHelper(private val context: Context) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val REQUEST_CODE = 5001

        @JvmStatic
        fun requestPermission(activity: Activity, permission: String) {
            activity.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("Permission.Asked.$permission", true)
                .apply()
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }
}
