/*
 * Error handler that passes an authorization error to the presenter together with a
 * RetryAuthorization built from the same presenter, login and password.
 */
package app.auth;

public final class LoadErrorHandler implements mt.e_2 {
    public final AuthorizationPresenter presenter;
    public final String login;
    public final String password;

    public LoadErrorHandler(AuthorizationPresenter authorizationPresenter, String login, String password) {
        this.presenter = authorizationPresenter;
        this.login = login;
        this.password = password;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        AuthorizationPresenter authorizationPresenter = this.presenter;
        authorizationPresenter.getClass();
        // Only the login and password are captured for the retry; this handler holds no token.
        authorizationPresenter.handleAuthError(error, new RetryAuthorization(authorizationPresenter, this.login, this.password));
    }
}
