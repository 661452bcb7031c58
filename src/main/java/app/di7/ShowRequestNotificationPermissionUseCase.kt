package app.di7

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Tells whether the app should ask for the permission to post notifications: only on Android 13
 * and later, and only while the permission is not granted.
 */
class ShowRequestNotificationPermissionUseCase(private val context: Context) {
    operator fun invoke(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
}
