/*
 * Dialog list handler for choosing a screen timeout. The clicked index picks a value from
 * UserSettings.TIMEOUT_OPTIONS, which is stored both in memory and in preferences under
 * postpone_sleep. The activity's inactivity timer and keep-awake state are then reset to match.
 */
package app.analytics3;

import android.content.DialogInterface;

import app.di4.PressReaderApp;
import app.startup.UserSettings;

public final class PostponeSleepClickListener implements DialogInterface.OnClickListener {
    public final ScreenTimeoutActivity owner;

    public PostponeSleepClickListener(ScreenTimeoutActivity activity) {
        this.owner = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScreenTimeoutActivity screenTimeoutActivity = this.owner;
        dialogInterface.dismiss();
        UserSettings userSettings = PressReaderApp.getInstance().getUserSettings();
        // The index must lie within TIMEOUT_OPTIONS, or the array access throws.
        long timeout = userSettings.screenTimeout = UserSettings.TIMEOUT_OPTIONS[i];
        userSettings.prefs.edit().putLong("postpone_sleep", timeout).apply();
        screenTimeoutActivity.resetInactivityTimer();
        // Forcing false first defeats setKeepAwake's unchanged-state early return. The next call
        // therefore re-applies the window flag and reposts keepAwakeTask using the new timeout.
        screenTimeoutActivity.setKeepAwake(false);
        screenTimeoutActivity.setKeepAwake(screenTimeoutActivity.getInactivityTimeout() > 0L);
    }
}
