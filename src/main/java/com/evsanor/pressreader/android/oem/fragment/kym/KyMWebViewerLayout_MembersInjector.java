/*
 * Dagger members injector for KyMWebViewerLayout. It keeps a provider of AdvertisementViewBuilder.
 * injectMembers takes one builder from it and stores it in the layout's advertisementFramework
 * field. The static helpers let a caller build the injector or set that field directly.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import dagger.MembersInjector;

import app.ads.AdvertisementViewBuilder;
import javax.inject.Provider;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
  private final Provider<AdvertisementViewBuilder> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      Provider<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static MembersInjector<KyMWebViewerLayout> create(
      Provider<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    // The provider is asked once per injection. Whether layouts share one builder or each get a
    // fresh one depends on the provider.
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementViewBuilder advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }
}
