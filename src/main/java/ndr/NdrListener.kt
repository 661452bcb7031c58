package ndr

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.guardian.editions.R
import messages.NdrEvent

/**
 * Shows each [NdrEvent] as a notification on the default channel; tapping it opens the app. An
 * event with the same title replaces the earlier notification.
 */
class NdrListener(context: Context) : (NdrEvent) -> Unit {
    private val context: Context = context.applicationContext ?: context

    override fun invoke(event: NdrEvent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val builder = NotificationCompat.Builder(context, NdrChannels.channelId(context, NdrChannels.DEFAULT_SUFFIX))
            .setSmallIcon(R.drawable.ic_stat_notif)
            .setContentTitle(event.title)
            .setContentText(event.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(event.message))
            .setAutoCancel(true)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(event.title.hashCode(), builder.build())
    }
}
