/*
 * Builds the main notification channel under its fixed ID, passing 3 as its importance.
 */
package app.core;

import android.app.NotificationChannel;

public final class MainChannelFactory {
    public static NotificationChannel createMainChannel(String name) {
        return new NotificationChannel("com.evsanor.pressreader.android.channel", name, 3);
    }
}
