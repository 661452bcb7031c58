/*
 * Assembles a ServiceManager from five injected providers. Each get() call reads the context,
 * database helper, cache, configuration and analytics providers in that order and passes the
 * values straight to the ServiceManager constructor.
 */
package app.core;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.analytics.AnalyticsTracker;
import app.startup.AppConfiguration;
import app.startup.Cache;
import factories.InstanceFactory;
import providers.InstanceProvider;

public final class CoreFactory implements InstanceFactory {
    public final InstanceProvider<AppConfiguration> accountProvider;
    public final InstanceProvider<AnalyticsTracker> analyticsProvider;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<DatabaseHelper> sessionProvider;
    public final InstanceProvider<Cache> serviceProvider;

    /**
     * All five parameters share one type, so only their position decides which provider each
     * becomes: context, database, cache, configuration, analytics.
     */
    public CoreFactory(InstanceFactory contextFactory, InstanceFactory databaseFactory, InstanceFactory cacheFactory, InstanceFactory configurationFactory, InstanceFactory analyticsFactory) {
        this.contextProvider = contextFactory;
        this.sessionProvider = databaseFactory;
        this.serviceProvider = cacheFactory;
        this.accountProvider = configurationFactory;
        this.analyticsProvider = analyticsFactory;
    }

    @Override // factories.InstanceFactory
    public final Object get() {
        Context context = this.contextProvider.get();
        DatabaseHelper databaseHelper = this.sessionProvider.get();
        Cache cacheService = this.serviceProvider.get();
        AppConfiguration accountSettings = this.accountProvider.get();
        AnalyticsTracker analyticsTracker = this.analyticsProvider.get();
        // Builds a new ServiceManager on every call; this factory holds no instance of its own.
        return new ServiceManager(context, databaseHelper, cacheService, accountSettings, analyticsTracker);
    }
}
