/*
 * Creates a new AnalyticsTracker2 on every get call, wrapping the HotspotManager that the held
 * provider returns for that call.
 */
package app.analytics;

import app.mirovik.HotspotManager;
import javax.inject.Provider;

public final class ScreenProvider implements ct.d_2 {

    public final Provider<HotspotManager> screenProvider;

    public ScreenProvider(ct.d_2 provider) {
        this.screenProvider = provider;
    }

    @Override
    public final Object get() {

        HotspotManager screen = screenProvider.get();
        return new AnalyticsTracker2(screen);
    }
}
