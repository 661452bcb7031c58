package app.di4;

import app.inject.Provider;
import app.sources.IssueSource;
import app.startup.AppConfiguration;

import com.evsanor.pressreader.android.core.ServiceManager;

/** Builds the books licence source from the service manager and the app configuration. */
public final class IssueSourceFactory implements Provider<IssueSource> {
    public final ComponentConfig config;
    public final javax.inject.Provider<?> serviceManagerProvider;
    public final javax.inject.Provider<?> appConfigurationProvider;

    public IssueSourceFactory(ComponentConfig config, javax.inject.Provider<?> serviceManagerProvider,
                              javax.inject.Provider<?> appConfigurationProvider) {
        this.config = config;
        this.serviceManagerProvider = serviceManagerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public IssueSource get() {
        return new IssueSource((ServiceManager) serviceManagerProvider.get(), (AppConfiguration) appConfigurationProvider.get());
    }
}
