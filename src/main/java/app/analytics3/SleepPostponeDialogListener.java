/*
 * On a menu action, dismisses the popup and shows a new alert in the info-dialog theme. The alert
 * is built from the postpone_sleep string, the postpone title and message from user settings bound
 * to a PostponeSleepClickListener for the host, and the btn_cancel string with a
 * DismissClickListener2.
 */
package app.analytics3;

import com.guardian.editions.R;

import app.reader.views.SafeListPopup;
import app.menu.MenuItem2;
import app.di4.PressReaderApp;

public final class SleepPostponeDialogListener implements MenuItem2.PermissionListener {
    public final ScreenTimeoutActivity host;
    public final SafeListPopup dialog;

    public SleepPostponeDialogListener(ScreenTimeoutActivity host, SafeListPopup dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onAction(int position) {
        // The popup is dismissed before the alert is built, whatever position was chosen. The
        // position is never read.
        this.dialog.dismiss();

        androidx.appcompat.app.b_2.a_2 builder =
                new androidx.appcompat.app.b_2.a_2(host, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.h(R.string.postpone_sleep);
        builder.g(
                PressReaderApp.getInstance().getUserSettings().getPostponeTitle(),
                PressReaderApp.getInstance().getUserSettings().getPostponeMessage(),
                new PostponeSleepClickListener(host));
        builder.c(R.string.btn_cancel, new DismissClickListener2());
        builder.a().show();
    }
}
