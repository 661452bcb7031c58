/*
 * Dismiss listener that calls d() on its owner's disposables once the dialog closes.
 */
package app.actions;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final ActionDialog owner;

    public DismissCallback(ActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.disposables.d();
    }
}
