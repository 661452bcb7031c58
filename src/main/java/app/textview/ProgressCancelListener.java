package app.textview;

import android.content.DialogInterface;

/**
 * The user cancelled the progress shown over the text view: the progress is forgotten and the
 * text view dialog closed.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final TextViewDialog dialog;

    public ProgressCancelListener(TextViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface progress) {
        dialog.progressDialog = null;
        dialog.dismiss();
    }
}
