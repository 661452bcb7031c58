/*
 * Holds a reference to an AuthorizationPresenter and has no behaviour of its own.
 */
package app.auth;

public final class ServiceHolder {
    public final AuthorizationPresenter presenter;

    public ServiceHolder(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }
}
