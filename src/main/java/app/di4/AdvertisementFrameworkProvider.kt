/*
 * Picks the advertisement view builder the app should use, choosing between two frameworks held by
 * AdvertisementFrameworks according to the current AppConfiguration.
 */
package app.di4

import app.ads.AdvertisementViewBuilder
import app.startup.AppConfiguration
import dates.DateParser
import injection.InstanceFactory
import javax.inject.Provider

class AdvertisementFrameworkProvider(
  val module: AdvertisementFrameworks,
  appConfigurationFactory: InstanceFactory<AppConfiguration>,
) : InstanceFactory<AdvertisementViewBuilder> {
  val appConfigurationProvider: Provider<AppConfiguration> = appConfigurationFactory

  /**
   * The configuration is read on every call, so the choice follows whatever AppConfiguration the
   * provider yields at that moment. When useAdMob is true the AdMob builder is returned, otherwise
   * the Ad Manager one. The result is passed through DateParser.checkNotNull first.
   */
  override fun get(): AdvertisementViewBuilder {
    val appConfiguration = appConfigurationProvider.get()
    return (if (appConfiguration.advertising.useAdMob) module.adMobFramework else module.adManagerFramework).also {
      DateParser.checkNotNull(it)
    }
  }
}
