package com.evsanor.pressreader.android.oem.fragment.kym;

import dagger.MembersInjector;

import app.ads.AdvertisementViewBuilder;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
  private final iu.Lazy<AdvertisementViewBuilder> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      iu.Lazy<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static MembersInjector<KyMWebViewerLayout> create(
      iu.Lazy<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    // The provider is read once per injectMembers call, so each layout gets whatever instance the
    // provider returns at that moment.
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  /**
   * Static so a caller holding an AdvertisementViewBuilder can set the field without a provider;
   * the value is assigned as given.
   */
  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementViewBuilder advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }
}
