/*
 * Creates a new GsonService on each call from the current ServiceManager and Gson instance. Both
 * are resolved from their providers at call time.
 */
package app.di4

import app.mapping.json.GsonService
import com.google.gson.Gson
import com.evsanor.pressreader.android.core.ServiceManager
import injection.InstanceFactory
import javax.inject.Provider

class GsonServiceProvider(
  val module: ComponentConfig,
  serviceManagerFactory: InstanceFactory<ServiceManager>,
  gsonFactory: InstanceFactory<Gson>,
) : InstanceFactory<GsonService> {
  val serviceManagerProvider: Provider<ServiceManager> = serviceManagerFactory
  val gsonProvider: Provider<Gson> = gsonFactory

  override fun get(): GsonService {
    val serviceManager = serviceManagerProvider.get()
    val gson = gsonProvider.get()
    return GsonService(serviceManager, gson)
  }
}
