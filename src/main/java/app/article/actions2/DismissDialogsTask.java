/*
 * Task that closes the popup window and then the progress dialog given at construction.
 */
package app.article.actions2;

import android.app.Dialog;
import android.app.ProgressDialog;

import functional.ThrowingRunnable;

public final class DismissDialogsTask implements ThrowingRunnable {

    public final Dialog dialog;

    public final SmartPopupWindow popup;

    public DismissDialogsTask(SmartPopupWindow smartPopupWindow, ProgressDialog progressDialog) {
        this.popup = smartPopupWindow;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        // If the popup's dismiss throws, the progress dialog stays open.
        this.popup.dismiss();
        this.dialog.dismiss();
    }
}
