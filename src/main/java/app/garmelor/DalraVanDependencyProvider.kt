package app.garmelor

import app.cobrandingdata.DalraVanConfigurationRepository
import app.di5.AppModule
import app.mirovik.HotspotManager
import app.hotzonestate.MirovikStateProvider
import javax.inject.Provider

// kind 0 builds the mirovik gate, any other kind builds the mirovik state provider
class DalraVanDependencyProvider private constructor(
    private val kind : Int,
    private val primaryProvider : Provider<*>,
    private val secondary : Any
 ) : ct.d_2<Any> {

  /**
   * Kind 0: the repository provider is primary, and the mirovik controller provider sits in
   * secondary and is resolved on every get.
   */
  constructor(
    repositoryProvider : ct.d_2<DalraVanConfigurationRepository>,
    mirovikControllerProvider : ct.d_2<HotspotManager>
  ) : this(0, repositoryProvider, mirovikControllerProvider)

  /**
   * Kind 1: the module is kept only in secondary; the state provider is built from the controller
   * provider alone.
   */
  constructor(
    module : AppModule,
    hotspotControllerProvider : ct.d_2<HotspotManager>
  ) : this(1, hotspotControllerProvider, module)

  /**
   * Every call builds a new instance; nothing is cached here.
   */
  override fun get() : Any {
    return when (kind) {
      0 -> {
        val repository = primaryProvider.get() as DalraVanConfigurationRepository
        val mirovikController = (secondary as Provider<*>).get() as HotspotManager
        DalraVanMirovikGate(repository, mirovikController)
      }
      else -> {
        // A mismatched secondary fails with ClassCastException here.
        secondary as AppModule
        val hotspotController = primaryProvider.get() as HotspotManager
        MirovikStateProvider(hotspotController)
      }
    }
  } 
}
