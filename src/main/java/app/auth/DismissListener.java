/*
 * Cancel button of the device authorization retry dialog: while the shared retryConfirmed flag is
 * false it sets it, dismisses the dialog and disposes the presenter's current subscription; once
 * the flag is set, clicks do nothing.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.BooleanFlag;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final BooleanFlag retryConfirmed;

    public final AuthorizationPresenter presenter;

    public DismissListener(AuthorizationPresenter presenter, BooleanFlag retryConfirmed) {
        this.presenter = presenter;
        this.retryConfirmed = retryConfirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AuthorizationPresenter presenter = this.presenter;
        BooleanFlag retryConfirmed = this.retryConfirmed;
        if (!((Boolean)retryConfirmed.value)) {
            retryConfirmed.value = true;
            dialog.dismiss();
            presenter.cancelRequests();
        }
    }
}
