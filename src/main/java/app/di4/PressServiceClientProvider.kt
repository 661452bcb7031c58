/*
 * Creates a new ServiceStateTracker on every call, pairing the provided context with the current
 * ServiceManager.
 */
package app.di4

import android.content.Context
import app.catalog2.ServiceStateTracker
import com.evsanor.pressreader.android.core.ServiceManager
import injection.InstanceFactory
import javax.inject.Provider

class PressServiceClientProvider(
  val module: ContextModule,
  contextFactory: InstanceFactory<Context>,
  serviceManagerFactory: InstanceFactory<ServiceManager>,
) : InstanceFactory<ServiceStateTracker> {
  val contextProvider: Provider<Context> = contextFactory
  val serviceManagerProvider: Provider<ServiceManager> = serviceManagerFactory

  override fun get(): ServiceStateTracker {
    val context = contextProvider.get()
    val serviceManager = serviceManagerProvider.get()
    return ServiceStateTracker(context, serviceManager)
  }
}
