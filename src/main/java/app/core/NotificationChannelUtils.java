/*
 * Static helper that switches on notification lights for a given channel.
 */
package app.core;

import android.app.NotificationChannel;

public final class NotificationChannelUtils {
    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }
}
