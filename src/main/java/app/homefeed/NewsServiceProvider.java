/*
 * Provider that builds a news view model from three injected providers: app configuration, user
 * settings and an analytics tracker. The component's subscription, settings and advertising
 * providers fill those three slots in that order.
 */
package app.homefeed;

import app.analytics.AnalyticsTracker;
import app.di2.AppComponentImpl;
import app.startup.AppConfiguration;
import app.startup.UserSettings;
import app.settings.InstanceProvider;
import javax.inject.Provider;

public final class NewsServiceProvider implements InstanceProvider {
    public final Provider<AppConfiguration> dataProvider;
    public final Provider<UserSettings> storeProvider;
    public final Provider<AnalyticsTracker> trackerProvider;

    public NewsServiceProvider(AppComponentImpl.SubscriptionProvider subscriptionProvider, AppComponentImpl.SettingsProvider settingsProvider, AppComponentImpl.AdvertisingProvider advertisingProvider) {
        this.dataProvider = subscriptionProvider;
        this.storeProvider = settingsProvider;
        this.trackerProvider = advertisingProvider;
    }

    @Override
    public final Object get() {
        // All three dependencies are resolved on every call, so each get() builds a new
        // NewsViewModel.
        AppConfiguration appData = this.dataProvider.get();
        UserSettings store = this.storeProvider.get();
        AnalyticsTracker tracker = this.trackerProvider.get();
        // The arguments go to the constructor in configuration, settings, tracker order.
        return new NewsViewModel(appData, store, tracker);
    }
}
