/*
 * Runs when a dialog is cancelled, for example by the back key or a touch outside it. It dismisses
 * the dialog and passes the cancellation on to the presenter's back handler if one is set.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.Cancellable;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final AuthorizationPresenter presenter;

    public DismissOnCancelListener(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Cancellable cancellable = this.presenter;
        cancellable.getClass();
        dialogInterface.dismiss();
        Cancellable.BackHandler backHandler = cancellable.backHandler;
        // A null handler is allowed; the dialog is still dismissed.
        if (backHandler != null) {
            backHandler.onCancelled();
        }
    }
}
