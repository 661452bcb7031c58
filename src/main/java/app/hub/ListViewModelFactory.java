package app.hub;

import app.startup.AppConfiguration;

import app.settings.Provider;

import dagger.Lazy;

/**
 * Creates a new SearchSubscriptionViewModel on each get, resolving the app configuration only at
 * that moment.
 */
public final class ListViewModelFactory implements Provider {
    public final Lazy<AppConfiguration> appConfigurationProvider;

    public ListViewModelFactory(Provider appConfigurationProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        return new SearchSubscriptionViewModel(appConfigurationProvider.get());
    }
}
