/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package app.ui.comments;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
