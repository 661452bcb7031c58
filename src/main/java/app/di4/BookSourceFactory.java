package app.di4;

import app.inject.Provider;
import app.sources.BookSource;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.google.gson.Gson;

/** Builds the my-library books source from the service manager and the shared Gson. */
public final class BookSourceFactory implements Provider<BookSource> {
    public final ComponentConfig config;
    public final javax.inject.Provider<?> serviceManagerProvider;
    public final javax.inject.Provider<Gson> gsonProvider;

    public BookSourceFactory(ComponentConfig config, javax.inject.Provider<?> serviceManagerProvider,
                             javax.inject.Provider<Gson> gsonProvider) {
        this.config = config;
        this.serviceManagerProvider = serviceManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public BookSource get() {
        return new BookSource((ServiceManager) serviceManagerProvider.get(), gsonProvider.get());
    }
}
