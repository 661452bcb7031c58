/*
 * Builds a new HotspotManager on every get(). The context, reachability monitor, configuration,
 * user settings and alert helper are resolved from their providers at that moment.
 */
package app.mirovik;

import android.content.Context;

import app.core.AlertHelper;
import app.core.ServiceReachabilityMonitor;

import app.startup.AppConfiguration;
import app.startup.RemoteConfigManager;
import app.startup.UserSettings;
import javax.inject.Provider;

public final class MirovikFactory implements ct.d_2 {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceReachabilityMonitor> monitorProvider;
    public final Provider<AppConfiguration> configurationProvider;
    public final Provider<UserSettings> settingsProvider;
    public final Provider<AlertHelper> alertHelperProvider;
    public final Provider<RemoteConfigManager> remoteConfigProvider;

    /**
     * The ct.d_2 arguments are stored in javax.inject.Provider fields, and nothing is resolved
     * until get() runs.
     */
    public MirovikFactory(final ct.d_2 contextProvider, final ct.d_2 monitorProvider, final ct.d_2 configurationProvider, final ct.d_2 settingsProvider, final ct.d_2 alertHelperProvider, final ct.d_2 remoteConfigProvider) {
        this.contextProvider = contextProvider;
        this.monitorProvider = monitorProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
        this.alertHelperProvider = alertHelperProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public final Object get() {
        // The remote-config provider is not resolved here, unlike the other five. It is wrapped by
        // ct.e_2 and then ct.b_2.a, and that wrapper is what HotspotManager receives.
        return new HotspotManager(this.contextProvider.get(), this.monitorProvider.get(), this.configurationProvider.get(), this.settingsProvider.get(), this.alertHelperProvider.get(), ct.b_2.a(new ct.e_2(this.remoteConfigProvider)));
    }
}
