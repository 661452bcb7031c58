/*
 * Builds a featured-content repository on demand for the dependency graph. It combines a remote
 * data source, the app configuration, a hotspot controller and a current-time source, and reads
 * each from its own provider at the moment get() is called.
 */
package app.component

import content.FeaturedContentRepository
import featured.FeaturedContentRemoteDataSource
import featured.FeaturedContentRemoteDataSourceFactory
import hotspots.HotspotController
import injection.BindingFactory
import provision.InstanceSource
import app.startup.AppConfiguration
import timing.CurrentTimeProvider

class FeaturedContentProvider(
    private val module: ContentModule,
    remoteDataSourceFactory: FeaturedContentRemoteDataSourceFactory,
    private val appConfigurationProvider: BindingFactory<AppConfiguration>,
    hotspotControllerProvider: AppComponent.HotspotControllerProvider,
) : BindingFactory<Any> {
    // The factory is read through an unchecked cast as a source of the remote data source
    @Suppress("UNCHECKED_CAST")
    private val remoteDataSourceProvider: InstanceSource<FeaturedContentRemoteDataSource> =
        (remoteDataSourceFactory as InstanceSource<*>) as InstanceSource<FeaturedContentRemoteDataSource>
    private val hotspotControllerProvider: InstanceSource<HotspotController> = hotspotControllerProvider

    /**
     * Every call creates a new FeaturedContentRepository and a new CurrentTimeProvider; nothing is
     * cached between calls.
     */
    override fun get(): Any =
        FeaturedContentRepository(
            remoteDataSourceProvider.get(),
            appConfigurationProvider.get(),
            hotspotControllerProvider.get(),
            CurrentTimeProvider(),
        )
}
