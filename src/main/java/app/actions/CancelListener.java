/*
 * When the dialog this listener is registered on is cancelled, drops the owner's progressDialog
 * reference so later code sees null.
 */
package app.actions;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final EditBookmarkDialog owner;


    public CancelListener(EditBookmarkDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.progressDialog = null;
    }
}
