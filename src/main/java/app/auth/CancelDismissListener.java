/*
 * Back or outside cancel of the device authorization retry dialog: while the shared retryConfirmed
 * flag is false it sets it, dismisses the dialog and disposes the presenter's current
 * subscription.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.BooleanFlag;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final BooleanFlag retryConfirmed;

    public final AuthorizationPresenter presenter;

    public CancelDismissListener(AuthorizationPresenter presenter, BooleanFlag retryConfirmed) {
        this.presenter = presenter;
        this.retryConfirmed = retryConfirmed;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AuthorizationPresenter presenter = this.presenter;
        BooleanFlag retryConfirmed = this.retryConfirmed;
        // The cast expects the flag to hold a Boolean, as showRetryDialog creates it.
        if (!((Boolean)retryConfirmed.value)) {
            retryConfirmed.value = true;
            dialog.dismiss();
            presenter.cancelRequests();
        }
    }
}
