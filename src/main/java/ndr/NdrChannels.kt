package ndr

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.CoreApp
import com.guardian.editions.R

/**
 * The notification channels of the app's own notifications: issue ready, download progress and
 * the default one. Their ids are the configured channel prefix plus a suffix.
 */
object NdrChannels {
    const val ISSUE_SUFFIX = ".issue"
    const val DOWNLOADING_SUFFIX = ".downloading"
    const val DEFAULT_SUFFIX = ".default"

    fun channelId(context: Context, suffix: String): String =
        CoreApp.from(context).appConfiguration.channelPrefix + suffix

    /** Creates the channels that do not exist yet; channels exist only from API 26. */
    @JvmStatic
    fun register(context: Context) {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        create(manager, channelId(context, ISSUE_SUFFIX), context.getString(R.string.my_downloads), NotificationManager.IMPORTANCE_DEFAULT)
        create(manager, channelId(context, DOWNLOADING_SUFFIX), context.getString(R.string.btn_downloading), NotificationManager.IMPORTANCE_LOW)
        create(manager, channelId(context, DEFAULT_SUFFIX), context.getString(R.string.general), NotificationManager.IMPORTANCE_DEFAULT)
    }

    private fun create(manager: NotificationManager, id: String, name: String, importance: Int) {
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(NotificationChannel(id, name, importance))
        }
    }
}
