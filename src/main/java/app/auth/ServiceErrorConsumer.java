/*
 * Error handler that ignores the error itself. When the service manager reports no services, it
 * tries to register the device with the user name and name of the service captured at
 * construction.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceErrorConsumer implements mt.e_2 {
    public final AuthorizationPresenter presenter;
    public final Service service;

    public ServiceErrorConsumer(AuthorizationPresenter authorizationPresenter, Service service) {
        this.presenter = authorizationPresenter;
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        AuthorizationPresenter authorizationPresenter = this.presenter;
        authorizationPresenter.getClass();
        Service service = this.service;
        String userName = service.userName;
        String name = service.getName();
        if (authorizationPresenter.serviceManager.getServices().isEmpty()) {
            try {
                authorizationPresenter.accountManager.registerDevice(userName, name);
            } catch (Exception e) {
                // Only an Exception from the registration is caught; it is passed to xz.a_2.a and
                // not rethrown.
                xz.a_2.a(e);
            }
        }
    }
}
