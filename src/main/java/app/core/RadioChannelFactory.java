/*
 * Builds the radio notification channel under its fixed ID, passing 2 as its importance.
 */
package app.core;

import android.app.NotificationChannel;

public final class RadioChannelFactory {
    public static NotificationChannel createRadioChannel(String name) {
        return new NotificationChannel("com.evsanor.pressreader.android.channel_radio", name, 2);
    }
}
