/*
 * When a button is clicked, writes the checkbox state to the data_access_wifi preference and marks
 * the session's wifi prompt as shown. It posts a library change event when the setting flipped,
 * then runs an optional follow-up.
 */
package app.analytics3;

import android.content.DialogInterface;
import android.widget.CheckBox;

import k6.PreferenceUtils;
import app.library3.Issue;
import app.library3.MyLibraryCatalog;
import app.startup.UserSettings;
import qp.EventBus;
import app.di4.PressReaderApp;

public final class WifiSettingListener implements DialogInterface.OnClickListener {
    public final CheckBox checkbox;
    public final Issue session;
    public final Runnable onConfirm;

    public WifiSettingListener(final CheckBox checkbox, final Issue session, final Runnable onConfirm) {
        this.checkbox = checkbox;
        this.session = session;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The change is measured against the stored value before that value is overwritten, so
        // this comparison has to come first.
        boolean wifiSettingsChanged = checkbox.isChecked() != PressReaderApp.getInstance().getUserSettings().isDataAccessWifi();
        UserSettings userSettings = PressReaderApp.getInstance().getUserSettings();
        PreferenceUtils.putBoolean(userSettings.preferences, "data_access_wifi", checkbox.isChecked());
        // Setting this flag stops ConfirmDownloadListener from starting a download for the same
        // session.
        session.wifiPromptShown = true;

        if (wifiSettingsChanged) {
            EventBus.INSTANCE.post(new MyLibraryCatalog.ChangeEvent());
        }

        if (onConfirm != null) {
            // A failure in onConfirm is caught, passed to xz.a_2.a and reported through
            // pushService.reportError, so the click handler does not throw.
            try {
                onConfirm.run();
            } catch (Throwable e) {
                xz.a_2.a(e);
                PressReaderApp.getInstance().pushService.reportError(e);
            }
        }
    }
}
