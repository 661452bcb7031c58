/*
 * A dialog click listener that dismisses the dialog whichever button index was clicked.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
