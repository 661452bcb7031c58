package app.auth;

import java.util.concurrent.Callable;

import app.catalog.loaders.ServiceInfo;

/**
 * Background task for a service that is not yet authorized: registers this device on the
 * service named in the info, for the presenter's user, and returns the registered service.
 */
public final class ActionWindow implements Callable {
    public final AuthorizationPresenter presenter;
    public final ServiceInfo serviceInfo;

    public ActionWindow(AuthorizationPresenter presenter, ServiceInfo serviceInfo) {
        this.presenter = presenter;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final Object call() throws Exception {
        return presenter.accountManager.registerDevice(presenter.userName, serviceInfo.serviceName);
    }
}
