/*
 * Creates a new DeviceManagementViewModel on each call, using the context from
 * ContextHelperComponent.ContextSource.
 */
package app.di4

import android.content.Context
import devicemanagement.DeviceManagementViewModel
import injection.InstanceFactory
import javax.inject.Provider

class ContextHelperProvider(
  val module: ContextHelperModule,
  contextSource: ContextHelperComponent.ContextSource,
) : InstanceFactory<DeviceManagementViewModel> {
  val contextProvider: Provider<Context> = contextSource

  override fun get(): DeviceManagementViewModel {
    val context = contextProvider.get()
    return DeviceManagementViewModel(context)
  }
}
