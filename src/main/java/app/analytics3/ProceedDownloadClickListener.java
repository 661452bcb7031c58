package app.analytics3;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.di4.PressReaderApp;
import app.library3.MyLibraryItem;

/**
 * Proceed button of the mobile-network download warning: keeps the "Wi-Fi only" choice of the
 * check box as the user's setting, lets the issue download over the mobile network unless Wi-Fi
 * only was chosen, and runs the held-back download task.
 */
public final class ProceedDownloadClickListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final MyLibraryItem issue;
    public final Runnable task;

    public ProceedDownloadClickListener(CheckBox checkBox, MyLibraryItem issue, Runnable task) {
        this.checkBox = checkBox;
        this.issue = issue;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean wifiOnly = this.checkBox.isChecked();
        PressReaderApp.getInstance().getUserSettings().preferences.edit().putBoolean("data_access_wifi", wifiOnly).apply();
        this.issue.mobileDownloadAllowed = !wifiOnly;
        dialog.dismiss();
        this.task.run();
    }
}
