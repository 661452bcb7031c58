/*
 * Fetches the breaking-news channel from the notification manager, using the same fixed ID that
 * BreakingNewsChannelFactory creates it with.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class BreakingNewsChannelProvider {
    public static NotificationChannel getBreakingNewsChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_breaking_news");
    }
}
