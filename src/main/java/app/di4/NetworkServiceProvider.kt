/*
 * Assembles a new RequestClient on every call from the context, app info and API client. The URL
 * provider is chosen by a flag, and the other values come from the system and the global
 * container.
 */
package app.di4

import android.content.Context
import android.net.ConnectivityManager
import api.ApiClient
import api.RequestClient
import app.analytics3.SingleShotFlag
import app.logging.HttpLogSink
import appinfo.DeliveryUrlProvider
import appinfo.GeneralAppInfo
import connectivity.ConnectivityHelper
import injection.InstanceFactory
import app.catalog.loaders.HostResolver
import javax.inject.Provider
import urls.StaticUrlProvider
import java.util.Locale

class NetworkServiceProvider(
  val module: ContextModule,
  contextFactory: InstanceFactory<Context>,
  generalAppInfoFactory: InstanceFactory<GeneralAppInfo>,
  serviceMapperFactory: InstanceFactory<ApiClient>,
) : InstanceFactory<RequestClient> {
  val contextProvider: Provider<Context> = contextFactory
  val generalAppInfoProvider: Provider<GeneralAppInfo> = generalAppInfoFactory
  val serviceMapperProvider: Provider<ApiClient> = serviceMapperFactory

  override fun get(): RequestClient {
    val context = contextProvider.get()
    val generalAppInfo = generalAppInfoProvider.get()
    val serviceMapper = serviceMapperProvider.get()
    // When SingleShotFlag.enabled holds true, a StaticUrlProvider is used. Otherwise a
    // HostResolver is used.
    val urlProvider: DeliveryUrlProvider = if (SingleShotFlag.enabled.get()) StaticUrlProvider() else HostResolver()
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val connectivityHelper = ConnectivityHelper(manager)
    // The push id comes from the shared AppContainer, which must already exist.
    val pushId = AppContainer.getInstance()!!.userSettingsInstance.pushId
    // The locale and package name are read at the moment get() runs.
    val locale = Locale.getDefault()
    val packageName = context.packageName
    return RequestClient(
      context,
      urlProvider,
      connectivityHelper,
      serviceMapper,
      generalAppInfo,
      pushId,
      locale,
      packageName,
      HttpLogSink(),
    )
  }
}
