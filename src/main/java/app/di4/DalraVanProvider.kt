package app.di4

import app.di5.ProvidersModule
import app.mirovik.HotspotManager
import branding.CoBrandingManager
import dalravan.DalraVanConfigurationRemoteDataSource
import dalravan.DalraVanDataSourceFactory
import injection.InstanceFactory
import provision.ValueSource

class DalraVanProvider(
  val module: ProvidersModule,
  dalraVanFactory: DalraVanDataSourceFactory,
  hotspotManagerSource: AppComponent.HotspotManagerSource,
) : InstanceFactory<CoBrandingManager> {
  val dalraVanProvider: ValueSource<DalraVanConfigurationRemoteDataSource> = dalraVanFactory
  val hotspotControllerProvider: ValueSource<HotspotManager> = hotspotManagerSource

  /**
   * Builds a new CoBrandingManager on every call, resolving both dependencies from their sources
   * first, in the order the constructor takes them.
   */
  override fun get(): CoBrandingManager {
    val dalraVanConfigurationRemoteDataSource = dalraVanProvider.get()
    val hotspotController = hotspotControllerProvider.get()
    return CoBrandingManager(dalraVanConfigurationRemoteDataSource, hotspotController)
  }
}
