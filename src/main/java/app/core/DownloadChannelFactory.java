/*
 * Builds the download notification channel under its fixed ID, passing 2 as its importance.
 */
package app.core;

import android.app.NotificationChannel;

public final class DownloadChannelFactory {
    public static NotificationChannel createDownloadChannel(String name) {
        return new NotificationChannel("com.evsanor.pressreader.android.channel_download", name, 2);
    }
}
