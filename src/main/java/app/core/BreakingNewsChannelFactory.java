/*
 * Builds the breaking-news notification channel under a fixed channel ID, passing 4 as its
 * importance.
 */
package app.core;

import android.app.NotificationChannel;

public final class BreakingNewsChannelFactory {
    public static NotificationChannel createBreakingNewsChannel(String name) {
        return new NotificationChannel("com.evsanor.pressreader.android.channel_breaking_news", name, 4);
    }
}
