/*
 * Holds the two advertisement frameworks, an Ad Manager one and an AdMob one, so a provider can
 * return either as an AdvertisementViewBuilder.
 */
package app.di4

import app.ads.AdViewFactory
import app.ads.AdvertisementViewBuilder

class AdvertisementFrameworks(
  adManagerAdvertisementFramework: AdViewFactory,
  adMobAdvertisementFramework: AdViewFactory,
) {
  // Ad Manager framework
  val adManagerFramework: AdvertisementViewBuilder = adManagerAdvertisementFramework

  // Admob framework
  val adMobFramework: AdvertisementViewBuilder = adMobAdvertisementFramework
}
