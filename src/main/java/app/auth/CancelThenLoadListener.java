/*
 * Dialog button handler that cancels the dialog and then calls the presenter's authorizeDevice
 * with the login, password and token captured when the listener was built.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelThenLoadListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter presenter;
    public final String login;
    public final String password;
    public final String token;

    public CancelThenLoadListener(AuthorizationPresenter authorizationPresenter, String login, String password, String token) {
        this.presenter = authorizationPresenter;
        this.login = login;
        this.password = password;
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        authorizationPresenter.getClass();
        dialogInterface.cancel();
        // These values are fixed at construction, so changes made elsewhere after the dialog
        // appears don't reach this call.
        authorizationPresenter.authorizeDevice(this.login, this.password, this.token);
    }
}
