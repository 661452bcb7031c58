/*
 * For a ServiceInfo, finds the service with the same name. If one exists, it stamps the service
 * with the presenter's user name, marks it activated and clears the info's authorized flag. The
 * same info object is returned either way.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.loaders.ServiceInfo;

public final class ServiceActivationMapper implements mt.i_2 {
    public final AuthorizationPresenter presenter;

    public ServiceActivationMapper(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        ServiceInfo serviceInfo = (ServiceInfo) obj;
        AuthorizationPresenter authorizationPresenter = this.presenter;
        Service service = authorizationPresenter.serviceManager.getService(serviceInfo.serviceName);
        // An unknown service name leaves both the service manager and the info untouched.
        if (service != null) {
            service.setUserName(authorizationPresenter.userName);
            service.activated = true;
            serviceInfo.authorized = false;
        }
        return serviceInfo;
    }
}
