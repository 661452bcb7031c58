/*
 * Progress dialog whose dismiss() catches any exception thrown by the platform dismissal and logs
 * it at debug level instead of letting it propagate.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;

import logging.Logger;

public final class SafeProgressDialog extends ProgressDialog {
    public SafeProgressDialog(Context context) {
        super(context);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.Companion.debug(e);
        }
    }
}
