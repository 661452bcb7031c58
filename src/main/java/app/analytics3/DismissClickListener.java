/*
 * Cancels the dialog on any button click, which also runs the dialog's cancel listener.
 */
package app.analytics3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
