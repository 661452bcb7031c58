/*
 * Dialog button listener that dismisses the dialog and then runs the stored Runnable, for any
 * button.
 */
package app.ui.comments;

import android.content.DialogInterface;

public final class DismissRunnableClickListener implements DialogInterface.OnClickListener {

    public final Runnable runnable;

    public DismissRunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // This runs after dismiss, so the dialog is already closing when the action starts.
        runnable.run();
    }
}
