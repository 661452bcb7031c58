/*
 * Callable that loads catalog data for the manager's service. It builds a fresh filter from
 * FilterFactory, passes it the service and a fixed list of catalog field names, and asks the app's
 * library repository to load with that filter and a null second argument. The result is returned
 * exactly as the repository gives it.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.FilterFactory;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.concurrent.Callable;

import app.di4.PressReaderApp;

/**
 * Loads the catalog metadata of the manager's service.
 */
public final class CatalogFetcher implements Callable {

    public final CatalogLoader manager;

    public CatalogFetcher(CatalogLoader manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() {
        return load(manager.service);
    }

    private Object load(Service service) {
        final NewspaperFilter filter = FilterFactory.create();
        filter.g(service);
        filter.e(new String[] {
                "cid",
                "date_activated",
                "date_latest",
                "expunge_version",
                "layout_version",
                "radio_disabled",
                "issue_version"});
        // Runs synchronously on whichever thread calls call(), since nothing here hands the load
        // to another scheduler.
        return PressReaderApp.getInstance().getLibraryRepository().load(filter, null);
    }
}
