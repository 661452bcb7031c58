package app.borrow;

import app.analytics.AnalyticsTracker;
import app.catalog4.CatalogRepository;
import app.inject.Provider;
import app.library2.BookOpener;

/** Builds a new borrow view model on each get(), resolving its dependencies at that moment. */
public final class BorrowViewModelFactory implements Provider<BorrowViewModel> {
    public final javax.inject.Provider<CatalogRepository> catalogRepositoryProvider;
    public final javax.inject.Provider<?> bookOpenerProvider;
    public final javax.inject.Provider<?> analyticsTrackerProvider;
    public final javax.inject.Provider<?> userDataProvider;

    public BorrowViewModelFactory(javax.inject.Provider<CatalogRepository> catalogRepositoryProvider,
                                  javax.inject.Provider<?> bookOpenerProvider,
                                  javax.inject.Provider<?> analyticsTrackerProvider,
                                  javax.inject.Provider<?> userDataProvider) {
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.bookOpenerProvider = bookOpenerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.userDataProvider = userDataProvider;
    }

    @Override
    public BorrowViewModel get() {
        return new BorrowViewModel(catalogRepositoryProvider.get(), (BookOpener) bookOpenerProvider.get(),
                (AnalyticsTracker) analyticsTrackerProvider.get(), userDataProvider.get());
    }
}
