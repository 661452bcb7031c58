package app.di4;

import app.inject.Provider;
import app.sources.PublicationSource;

import com.evsanor.pressreader.android.core.ServiceManager;

/** Builds the books purchase source over the service manager. */
public final class PublicationSourceFactory implements Provider<PublicationSource> {
    public final ComponentConfig config;
    public final javax.inject.Provider<?> serviceManagerProvider;

    public PublicationSourceFactory(ComponentConfig config, javax.inject.Provider<?> serviceManagerProvider) {
        this.config = config;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public PublicationSource get() {
        return new PublicationSource((ServiceManager) serviceManagerProvider.get());
    }
}
