/*
 * Callable that may sign out of one service before registering by key. A null service skips the
 * sign-out, and any InvalidResponseException propagates to whoever runs the task.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.util.concurrent.Callable;

/**
 * Background task that registers by key with the presenter's user name, the app's service name, login and
 * password, and returns the manager's result.
 */
public final class FetchServiceTask implements Callable {
    public final AuthorizationPresenter presenter;
    public final Service service;
    public final String login;
    public final String password;

    public FetchServiceTask(AuthorizationPresenter authorizationPresenter, Service service, String login, String password) {
        this.presenter = authorizationPresenter;
        this.service = service;
        this.login = login;
        this.password = password;
    }

    @Override
    public final Object call() throws InvalidResponseException {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        Service service = this.service;
        // A non-null service is deauthorized with false as the second argument before registration
        // starts.
        if (service != null) {
            authorizationPresenter.accountManager.deauthorize(service, false);
        }
        // The user name and device-registry service name are read from the presenter when call
        // runs, not when the task is built.
        return authorizationPresenter.accountManager.registerByKey(authorizationPresenter.userName, authorizationPresenter.deviceRegistry.serviceName, this.login, this.password);
    }
}
