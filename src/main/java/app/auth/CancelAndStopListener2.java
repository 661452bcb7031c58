/*
 * Dialog button handler that cancels the dialog first and then calls the presenter's
 * cancelRequests. The clicked button's index plays no part, so any button using it acts alike.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelAndStopListener2 implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter presenter;

    public CancelAndStopListener2(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        authorizationPresenter.getClass();
        dialogInterface.cancel();
        authorizationPresenter.cancelRequests();
    }
}
