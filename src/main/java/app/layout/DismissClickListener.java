/*
 * Dialog click listener that dismisses the dialog whichever button was clicked.
 */
package app.layout;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
