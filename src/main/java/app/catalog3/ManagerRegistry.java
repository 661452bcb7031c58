package app.catalog3;

import android.util.Log;
import android.util.LongSparseArray;

import com.evsanor.pressreader.android.core.Service;

import disposables.CompositeDisposable;

public final class ManagerRegistry {

    public static final CompositeDisposable lock = new CompositeDisposable();
    public static final LongSparseArray<CatalogLoader> managers = new LongSparseArray<>();

    /**
     * Returns the manager of the service, creating it on first use.
     *
     * @param service    the service
     * @param forceFetch the force fetch
     * @return the manager, or null without a service
     */
    public static synchronized CatalogLoader getManager(Service service, boolean forceFetch) {
        Log.v("CatalogManager", "Update");
        // Synchronization keeps two threads from creating two managers for the same service id.
        if (service == null) {
            return null;
        }

        // At most one manager exists per service id. An existing manager gets forceFetch through
        // refreshIfStale, while a new one receives it in its constructor.
        if (managers.indexOfKey(service.id) >= 0) {
            final CatalogLoader manager = managers.get(service.id);
            manager.refreshIfStale(forceFetch);
            return manager;
        }
        CatalogLoader m = new CatalogLoader(service, forceFetch);
        managers.put(service.id, m);
        return m;
    }
}
