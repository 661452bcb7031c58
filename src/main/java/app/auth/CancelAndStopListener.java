/*
 * Dialog button handler that closes the dialog and then asks the presenter to cancel its
 * outstanding requests. The button index is ignored, so every button wired to it behaves the same.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelAndStopListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter presenter;

    public CancelAndStopListener(AuthorizationPresenter authorizationPresenter) {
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
