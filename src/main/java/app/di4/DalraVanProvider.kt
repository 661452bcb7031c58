/*
 * Combines a remote configuration data source with the hotspot manager into a new
 * CoBrandingManager on each call.
 */
package app.di4

import app.di5.ProvidersModule
import app.mirovik.HotspotManager
import branding.CoBrandingManager
import dalravan.DalraVanConfigurationRemoteDataSource
import dalravan.DalraVanDataSourceFactory
import injection.InstanceFactory
import javax.inject.Provider

class DalraVanProvider(
  val module: ProvidersModule,
  dalraVanFactory: DalraVanDataSourceFactory,
  hotspotManagerSource: AppComponent.HotspotManagerSource,
) : InstanceFactory<CoBrandingManager> {
  /**
   * DalraVanDataSourceFactory serves as the provider for the remote configuration data source.
   * AppComponent.HotspotManagerSource supplies the hotspot manager.
   */
  val dalraVanProvider: Provider<DalraVanConfigurationRemoteDataSource> = dalraVanFactory
  val hotspotControllerProvider: Provider<HotspotManager> = hotspotManagerSource

  override fun get(): CoBrandingManager {
    val dalraVanConfigurationRemoteDataSource = dalraVanProvider.get()
    val hotspotController = hotspotControllerProvider.get()
    return CoBrandingManager(dalraVanConfigurationRemoteDataSource, hotspotController)
  }
}
