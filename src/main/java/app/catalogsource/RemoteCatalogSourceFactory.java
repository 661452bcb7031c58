package app.catalogsource;

import app.books.BooksRepository;
import app.bookservices.BooksServices;
import app.catalog.loaders.DeviceProvider;
import app.catalog.loaders.ServiceTokenProvider;
import app.content.ContentService;
import app.inject.Provider;

import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Builds the remote books source on each get(): the active service's manager with the online
 * services token of the device.
 */
public final class RemoteCatalogSourceFactory implements Provider<BooksRepository> {
    public final javax.inject.Provider<?> serviceManagerProvider;
    public final javax.inject.Provider<ContentService> contentServiceProvider;
    public final DeviceProvider deviceProvider;

    public RemoteCatalogSourceFactory(javax.inject.Provider<?> serviceManagerProvider,
                                      javax.inject.Provider<ContentService> contentServiceProvider,
                                      DeviceProvider deviceProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.contentServiceProvider = contentServiceProvider;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public BooksRepository get() {
        ServiceManager serviceManager = (ServiceManager) serviceManagerProvider.get();
        ServiceTokenProvider tokens = (ServiceTokenProvider) deviceProvider.get();
        return new BooksRepository(serviceManager, new BooksServices(), tokens);
    }
}
