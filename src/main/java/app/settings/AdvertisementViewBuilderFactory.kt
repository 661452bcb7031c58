package app.settings

import app.ads.AdvertisementViewBuilder
import app.startup.AppConfiguration
import ct.d_2

/** Picks the ad view builder the configuration asks for, reading the flag on every get(). */
class AdvertisementViewBuilderFactory(
    private val module: UrlConfigModule,
    private val appConfigurationProvider: d_2<AppConfiguration>
) : d_2<AdvertisementViewBuilder> {
    override fun get(): AdvertisementViewBuilder =
        if (appConfigurationProvider.get().urlSettings.useAlternative) module.alternativeConfig else module.defaultConfig
}
