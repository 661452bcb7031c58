package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import ct.Provider;

import apptoken.AppToken;

/**
 * Builds KymWebLinkExtender objects from three injected providers: context, app token and service
 * manager. get() asks each provider for a value, in that order, and passes the values to
 * newInstance. create wraps the providers without resolving any of them. newInstance lets a caller
 * that already holds the three values construct the extender directly.
 */
public final class KymWebLinkExtender_Factory implements Provider {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AppToken> appTokenProvider;

  private final javax.inject.Provider<ServiceManager> serviceManagerProvider;

  public KymWebLinkExtender_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppToken> appTokenProvider, javax.inject.Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appTokenProvider = appTokenProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public KymWebLinkExtender get() {
    // Nothing is cached here, so each call constructs a new KymWebLinkExtender from newly
    // requested provider values.
    return newInstance(contextProvider.get(), appTokenProvider.get(), serviceManagerProvider.get());
  }

  public static KymWebLinkExtender_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppToken> appTokenProvider, javax.inject.Provider<ServiceManager> serviceManagerProvider) {
    return new KymWebLinkExtender_Factory(contextProvider, appTokenProvider, serviceManagerProvider);
  }

  public static KymWebLinkExtender newInstance(Context context, AppToken appToken,
      ServiceManager serviceManager) {
    return new KymWebLinkExtender(context, appToken, serviceManager);
  }
}
