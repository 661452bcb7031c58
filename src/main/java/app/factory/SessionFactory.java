/*
 * Builds a fresh Session on each get from four dependencies, each resolved at that call rather
 * than when the factory is created.
 */
package app.factory;

import app.analytics.AnalyticsTracker;
import app.catalog4.CatalogRepository;
import app.garmelor.DalraVanDependencyProvider;
import app.garmelor.DalraVanMirovikGate;
import app.inject.ObjectFactory;
import app.library2.BookOpener;
import app.source.ObjectSource;

public final class SessionFactory implements ObjectFactory<Session>
{
    /**
     * The constructor stores its providers in ObjectSource fields, so every provider passed in
     * must also be an ObjectSource; none of them is queried until get.
     */
    public final ObjectSource<CatalogRepository> catalogRepositoryLazy;
    public final ObjectSource<BookOpener> bookOpenerLazy;
    public final ObjectSource<AnalyticsTracker> analyticsTrackerLazy;
    public final ObjectSource<DalraVanMirovikGate> dalraVanMirovikGateLazy;

    public SessionFactory(
            final ObjectFactory<CatalogRepository> catalogRepositoryProvider,
            final ObjectFactory<BookOpener> bookOpenerProvider,
            final ObjectFactory<AnalyticsTracker> analyticsTrackerProvider,
            final DalraVanDependencyProvider dalraVanMiroVikGateProvider
    )
    {
        this.catalogRepositoryLazy = catalogRepositoryProvider;
        this.bookOpenerLazy = bookOpenerProvider;
        this.analyticsTrackerLazy = analyticsTrackerProvider;
        this.dalraVanMirovikGateLazy = dalraVanMiroVikGateProvider;
    }

    @Override
    public final Session get()
    {
        // Each get makes four get calls in this order: catalog repository, book opener, analytics
        // tracker, gate; whether those return shared or new instances is up to the sources.
        return new Session(
                this.catalogRepositoryLazy.get(),
                this.bookOpenerLazy.get(),
                this.analyticsTrackerLazy.get(),
                this.dalraVanMirovikGateLazy.get()
        );
    }
}
