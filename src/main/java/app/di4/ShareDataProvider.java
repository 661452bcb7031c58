/*
 * Assembles a new ShareData on each get() from the configuration and settings read through
 * AppContext.get().
 */
package app.di4;

import app.inject.Provider;
import app.share.ShareData;
import app.startup.AppConfiguration;

public final class ShareDataProvider implements Provider{
  public final ContextModule moduleRef;

  @Override
  public final ShareData get() {
    AppConfiguration config = AppContext.get().configuration;
    // The developer flag picks alternateHost for host; primaryHost always takes config.host, so
    // both hold the same value when the flag is off.
    String host = AppContext.get().settings().developer.useAlternateHost ? config.alternateHost : config.host;
    String primaryHost = config.host;
    String userAgent = config.userAgent;
    String appVersion = config.appVersion;
    int buildNumber = config.buildNumber();
    String deviceId = config.deviceId;
    String platform = config.platform;
    String clientId = config.clientId;
    String clientKey = config.clientKey;
    // ShareData takes many Strings by position, in an order unlike the reads above; a swap still
    // compiles, so keep this order.
    return new ShareData(host, primaryHost, clientId, clientKey, userAgent, deviceId, appVersion, platform, buildNumber);
  }

  public ShareDataProvider(ContextModule moduleRef) {
    this.moduleRef = moduleRef;
  }
}
