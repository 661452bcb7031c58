/*
 * Holds per-filter lists for the catalog, keyed by NewspaperFilter, in three l_2 containers.
 * loadFilterItems builds the filter buttons through BannerDataBuilder when the lookup gives
 * nothing, stores them, and returns a copy. invalidate calls e for one filter on the first two
 * containers. Each container's own monitor guards every access to it, so callers on different
 * threads see one stored list per filter. A single shared instance is made lazily from the app's
 * library repository and reader provider.
 */
package app.banners;

import android.annotation.SuppressLint;

import com.evsanor.pressreader.android.core.catalog.FilterFactory;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.bus.EventBus;
import app.catalog3.Category;
import app.catalog4.CatalogRepository;
import app.database.tables.CatalogProvider;
import app.di4.PressReaderApp;
import app.events.PublicationFavoriteChanged;
import app.issues.UserProfileRepository;
import app.library3.DispatchingTaskCallback;
import app.logging.Logger;

import w.l_2;

import java.util.ArrayList;
import java.util.List;

public final class CatalogFilterCache {

    public static CatalogFilterCache instance;

    public static final NewspaperFilter defaultFilter = FilterFactory.getDefaultFilter();

    public CatalogRepository activeRequest;
    public final CatalogProvider catalogApi;
    public final UserProfileRepository preferences;
    public final l_2<NewspaperFilter, List<FilterItem>> filterItemsCache;
    public final l_2<NewspaperFilter, List<Issue>> catalogsCache;
    public final l_2<NewspaperFilter, List<Category>> itemsCache;

    /**
     * The constructor subscribes to PublicationFavoriteChanged events on the global EventBus,
     * passing this instance to a DispatchingTaskCallback tagged 2.
     */
    @SuppressLint("CheckResult")
    public CatalogFilterCache(CatalogProvider provider, UserProfileRepository userProfileRepository) {
        this.catalogApi = provider;
        preferences = userProfileRepository;
        // Built with capacity arguments 1, 30 and 30, one for each kind of list.
        filterItemsCache = new l_2<>(1);
        catalogsCache = new l_2<>(30);
        itemsCache = new l_2<>(30);

        EventBus.instance.listen(PublicationFavoriteChanged.class).j(new DispatchingTaskCallback(2, this));
    }

    /**
     * Creates the shared instance on first call from the app's library repository and the
     * container's reader provider, and returns the same object on every later call.
     */
    public static CatalogFilterCache getInstance() {
        if (instance == null) {
            instance = new CatalogFilterCache(PressReaderApp.getInstance().getLibraryRepository(), PressReaderApp.getInstance()
                    .getContainer().readerProvider
                    .get());
        }
        return instance;
    }

    /**
     * Each container is locked and called separately, so a Throwable from the first is logged and
     * the second is still reached.
     */
    public final void invalidate(NewspaperFilter filter) {
        synchronized (this.filterItemsCache) {
            try {
                this.filterItemsCache.e(filter);
            } catch (Throwable th) {
                Logger.log(th);
            }
        }
        synchronized (this.catalogsCache) {
            try {
                this.catalogsCache.e(filter);
            } catch (Throwable th2) {
                Logger.log(th2);
            }
        }
    }

    /**
     * A stored list counts as missing when it is null or empty, so an empty list is rebuilt on
     * every call rather than served.
     */
    public final ArrayList<FilterItem> loadFilterItems(NewspaperFilter filter, boolean isLandscape, boolean isRegional) {
        ArrayList<FilterItem> arrayList;
        synchronized (filterItemsCache) {
            List<FilterItem> items = filterItemsCache.c(filter);
            if (items == null || items.isEmpty()) {
                List<FilterItem> list2 = BannerDataBuilder.buildFilters(isLandscape, filter, preferences, isRegional);
                try {
                    // If storing throws IllegalStateException, the entry for this filter is
                    // removed and the freshly built list is still returned.
                    filterItemsCache.d(filter, list2);
                } catch (IllegalStateException e) {
                    Logger.log(e);
                    filterItemsCache.e(filter);
                }
                items = list2;
            }
            // Copies the list inside the lock, so the caller can change the result without
            // touching the stored list.
            arrayList = new ArrayList<>(items);
        }
        return arrayList;
    }
}
