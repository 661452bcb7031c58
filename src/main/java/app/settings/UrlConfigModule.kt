package app.settings

import app.ads.AdvertisementViewBuilder

/**
 * The two ad view builders the app can use: [defaultConfig] unless the configuration's
 * urlSettings.useAlternative asks for [alternativeConfig].
 */
class UrlConfigModule(
    val defaultConfig: AdvertisementViewBuilder,
    val alternativeConfig: AdvertisementViewBuilder
)
