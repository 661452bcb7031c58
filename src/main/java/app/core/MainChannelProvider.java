package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Returns null until the main channel has been created.
 */
public final class MainChannelProvider {
    public static NotificationChannel getMainChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel");
    }
}
