package app.about;

import app.inject.Provider;
import app.startup.AppConfiguration;
import app.startup.UserSettings;

/**
 * Builds a new AboutViewModel on every get(), from the current configuration and user settings.
 */
public final class AboutViewModelFactory implements Provider<AboutViewModel> {
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<UserSettings> userSettingsProvider;

    public AboutViewModelFactory(javax.inject.Provider<AppConfiguration> appConfigurationProvider,
                                 javax.inject.Provider<UserSettings> userSettingsProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public final AboutViewModel get() {
        return new AboutViewModel(appConfigurationProvider.get(), userSettingsProvider.get());
    }
}
