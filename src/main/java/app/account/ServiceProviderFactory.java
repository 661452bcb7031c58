/*
 * Creates a new ServiceViewModel on each get call, using a ServiceManager and an AppConfiguration
 * taken from the two providers given at construction.
 */
package app.account;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.startup.AppConfiguration;
import javax.inject.Provider;

public final class ServiceProviderFactory implements ct.d_2 {

    public final Provider<ServiceManager> serviceManager;
    public final Provider<AppConfiguration> appConfiguration;

    public ServiceProviderFactory(ct.d_2 serviceManager, ct.d_2 appConfiguration) {
        this.serviceManager = serviceManager;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public final Object get() {
        // Nothing is cached: each call asks both providers again and returns a distinct view
        // model.
        return new ServiceViewModel(serviceManager.get(), appConfiguration.get());
    }
}
