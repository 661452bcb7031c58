/*
 * Builds a DatabaseHelper from four injected providers. Each get() call reads context, user
 * settings, cache and configuration in that order and passes them straight to the constructor.
 */
package app.core;

import android.content.Context;

import app.startup.AppConfiguration;
import app.startup.Cache;
import app.startup.UserSettings;
import factories.InstanceFactory;
import providers.InstanceProvider;

public final class InjectionFactory implements InstanceFactory {
    public final InstanceProvider<AppConfiguration> accountProvider;

    public final InstanceProvider<Context> contextProvider;

    public final InstanceProvider<UserSettings> settingsProvider;

    public final InstanceProvider<Cache> serviceProvider;

    /**
     * All four parameters share one type, so only their position decides which provider each
     * becomes: context, settings, cache, configuration.
     */
    public InjectionFactory(InstanceFactory contextFactory, InstanceFactory settingsFactory, InstanceFactory cacheFactory, InstanceFactory configurationFactory) {
        this.contextProvider = contextFactory;
        this.settingsProvider = settingsFactory;
        this.serviceProvider = cacheFactory;
        this.accountProvider = configurationFactory;
    }

    @Override // factories.InstanceFactory
    public final Object get() {
        Context context = this.contextProvider.get();
        UserSettings userSettings = this.settingsProvider.get();
        Cache cache = this.serviceProvider.get();
        AppConfiguration appConfiguration = this.accountProvider.get();
        // Creates a new DatabaseHelper on every call; no instance is kept here.
        return new DatabaseHelper(context, userSettings, cache, appConfiguration);
    }
}
