/*
 * Assembles a DefaultFeaturedContentRepository from a featured-content remote data source, the app
 * configuration and the hotspot manager. Each is resolved from its provider when get() runs.
 */
package app.di4

import app.di5.ProvidersModule
import app.mirovik.HotspotManager
import app.startup.AppConfiguration
import disposables.DisposableBag
import featured.data.DefaultFeaturedContentRepository
import featured.remote.FeaturedContentRemoteDataSource
import injection.InstanceFactory
import javax.inject.Provider

class FeaturedContentPresenterProvider(
  val module: ProvidersModule,
  featuredContentFactory: InstanceFactory<FeaturedContentRemoteDataSource>,
  appConfigurationFactory: InstanceFactory<AppConfiguration>,
  hotspotControllerFactory: InstanceFactory<HotspotManager>,
) : InstanceFactory<DefaultFeaturedContentRepository> {
  val featuredContentProvider: Provider<FeaturedContentRemoteDataSource> = featuredContentFactory
  val appConfigurationProvider: Provider<AppConfiguration> = appConfigurationFactory
  val hotspotControllerProvider: Provider<HotspotManager> = hotspotControllerFactory

  override fun get(): DefaultFeaturedContentRepository {
    val featuredContentRemoteDataSource = featuredContentProvider.get()
    val appConfiguration = appConfigurationProvider.get()
    val hotspotController = hotspotControllerProvider.get()
    // Every call passes a new DisposableBag, so separately provided repositories never share one
    // bag.
    return DefaultFeaturedContentRepository(
      featuredContentRemoteDataSource,
      appConfiguration,
      hotspotController,
      DisposableBag(),
    )
  }
}
