/*
 * Builds an AuthorizationManager each time get is called, from user settings, a cache, a service
 * manager and a push-token transfer object taken from four providers. Nothing is kept between
 * calls, so every get asks each provider once and returns a new manager.
 */
package app.auth;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.di4.FactoryProvider;
import app.push.PushTokenTransfer;
import app.startup.Cache;
import app.startup.UserSettings;
import javax.inject.Provider;

public final class ReaderFactory implements ct.d_2 {
    public final Provider<UserSettings> userSettings;
    public final Provider<Cache> cache;
    public final Provider<ServiceManager> serviceManager;
    public final Provider<PushTokenTransfer> preferences;

    public ReaderFactory(ct.d_2 userSettingsProvider, ct.d_2 cacheProvider, ct.d_2 serviceManagerProvider, FactoryProvider factoryProvider) {
        this.userSettings = userSettingsProvider;
        this.cache = cacheProvider;
        this.serviceManager = serviceManagerProvider;
        // Cast through the raw type. If get() on it returns something other than
        // PushTokenTransfer, the assignment in get() throws ClassCastException.
        this.preferences = (Provider<PushTokenTransfer>) (Provider) factoryProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in the order of the constructor's arguments; if one throws, no
        // manager is created.
        UserSettings settings = this.userSettings.get();
        Cache cacheInstance = this.cache.get();
        ServiceManager manager = this.serviceManager.get();
        PushTokenTransfer readerPreferences = this.preferences.get();
        return new AuthorizationManager(settings, cacheInstance, manager, readerPreferences);
    }
}
