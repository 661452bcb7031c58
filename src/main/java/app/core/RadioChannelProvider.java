/*
 * Fetches the radio channel from the notification manager by the ID that RadioChannelFactory
 * creates it with.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class RadioChannelProvider {
    public static NotificationChannel getRadioChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_radio");
    }
}
