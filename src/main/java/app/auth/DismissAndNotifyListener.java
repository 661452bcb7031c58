/*
 * Dialog button handler that dismisses the dialog and then forwards a cancellation to the
 * presenter's back handler when one is set. The presenter's busy flag is left untouched.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.Cancellable;

public final class DismissAndNotifyListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter presenter;

    public DismissAndNotifyListener(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // backHandler is reached through the Cancellable type, which is where the field is
        // visible.
        Cancellable cancellable = this.presenter;
        cancellable.getClass();
        dialogInterface.dismiss();
        Cancellable.BackHandler backHandler = cancellable.backHandler;
        if (backHandler != null) {
            backHandler.onCancelled();
        }
    }
}
