/*
 * Fetches the download channel from the notification manager by the ID that DownloadChannelFactory
 * creates it with.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class DownloadChannelProvider {
    public static NotificationChannel getDownloadChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_download");
    }
}
