/*
 * Handles an error from a service activation. A device-limit error is first tagged with the login
 * under the key username. The error is then handed to the presenter's handleAuthError together
 * with an action that calls activateService again with the same login, password, token and service
 * name.
 */
package app.auth;

import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;

public final class DeviceLimitHandler implements mt.e_2 {
    public final AuthorizationPresenter presenter;
    public final String login;
    public final String password;
    public final String token;
    public final String serviceName;

    public DeviceLimitHandler(AuthorizationPresenter authorizationPresenter, String login, String password, String token, String serviceName) {
        this.presenter = authorizationPresenter;
        this.login = login;
        this.password = password;
        this.token = token;
        this.serviceName = serviceName;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        AuthorizationPresenter authorizationPresenter = this.presenter;
        authorizationPresenter.getClass();
        // Only a DeviceLimitException gets the extra entry; other errors reach the presenter
        // unchanged.
        if (error instanceof DeviceLimitException) {
            ((DeviceLimitException) error).extras.putString("username", this.login);
        }
        // The lambda reads this handler's fields, so every run of it uses the values captured at
        // construction.
        authorizationPresenter.handleAuthError(error, () -> authorizationPresenter.activateService(this.login, this.password, this.token, this.serviceName));
    }
}
