package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Permission checks that work on every supported Android version. */
object PermissionCompat {

    /** [android.content.pm.PackageManager.PERMISSION_GRANTED] when the app holds [permission]. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
