/*
 * Supplies a new AutoTranslationController on each get(), built from the AppConfiguration,
 * UserSettings and AnalyticsTracker current at that call.
 */
package app.reachability;

import app.analytics.AnalyticsTracker;
import app.di.Lazy;
import app.di.Provider;
import app.startup.AppConfiguration;
import app.startup.UserSettings;

public final class ArticleViewModelFactory implements Provider<AutoTranslationController> {

    public final Lazy<AppConfiguration> libraryProvider;

    public final Lazy<UserSettings> settingsProvider;

    public final Lazy<AnalyticsTracker> bookmarkProvider;

    public ArticleViewModelFactory(Provider<AppConfiguration> libraryProvider, Provider<UserSettings> settingsProvider, Provider<AnalyticsTracker> bookmarkProvider) {
        this.libraryProvider = libraryProvider;
        this.settingsProvider = settingsProvider;
        this.bookmarkProvider = bookmarkProvider;
    }

    @Override // app.di.Provider
    public final AutoTranslationController get() {
        // Order matters: configuration, then settings, then tracker, matching the controller's
        // constructor.
        return new AutoTranslationController(this.libraryProvider.get(), this.settingsProvider.get(), this.bookmarkProvider.get());
    }
}
