/*
 * Wires a repository from two parts: a request client taken from the app component and a storage
 * data source built from the storage module.
 */
package app.di4;

import app.modules.RepositoryFactory;
import app.modules.RepositoryModule;
import app.modules.StorageDataSourceFactory;
import app.modules.StorageModule;
import app.network.RequestClient;
import app.repository.Repository;
import app.storage.StorageDataSource;

public final class ComponentImpl implements ComponentRegistry {
    public final AppComponent appComponent;
    public final UserProvider requestClientProvider;
    public final ct.d_2<StorageDataSource> storageDataSourceProvider;
    public final ct.d_2<Repository> repositoryProvider;

    public ComponentImpl(RepositoryModule repositoryModule, StorageModule storageModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        // A plain provider: every get() asks appComponent.requestClient() again.
        this.requestClientProvider = new UserProvider(appComponent);
        this.storageDataSourceProvider = ct.b_2.b(new StorageDataSourceFactory(storageModule));
        // This is built last because RepositoryFactory receives both providers above; both
        // factories are wrapped by ct.b_2.b before being stored.
        this.repositoryProvider = ct.b_2.b(new RepositoryFactory(repositoryModule, this.requestClientProvider, this.storageDataSourceProvider));
    }

    public static final class UserProvider implements ct.d_2 {
        public final AppComponent component;

        public UserProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final Object get() {
            // Reads the request client from the component on each call and returns it after
            // y.l0_2.b.
            RequestClient requestClient = this.component.requestClient();
            y.l0_2.b(requestClient);
            return requestClient;
        }
    }
}
