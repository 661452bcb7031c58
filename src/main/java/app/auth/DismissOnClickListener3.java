/*
 * Sign-in button of the device authorization retry dialog: on the first guarded click it sets the
 * shared retryConfirmed flag and dismisses the dialog, leaving the presenter's requests running.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.BooleanFlag;

public final class DismissOnClickListener3 implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter presenter;

    public final BooleanFlag retryConfirmed;

    public DismissOnClickListener3(AuthorizationPresenter presenter, BooleanFlag retryConfirmed) {
        this.presenter = presenter;
        this.retryConfirmed = retryConfirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BooleanFlag retryConfirmed = this.retryConfirmed;
        if (!((Boolean)retryConfirmed.value)) {
            retryConfirmed.value = true;
            dialog.dismiss();
        }
    }
}
