package app.main;

import app.di4.LanguageModuleFactory;
import app.inject.Provider;
import app.userdata.UserDataFactory;

import com.evsanor.pressreader.android.ui.IssueViewModel;

/**
 * Builds a new issue view model on each get(). The view model takes its billing service and order
 * from the screen that shows it; the providers here are what that screen reaches through it.
 */
public final class IssueViewModelFactory implements Provider<IssueViewModel> {
    public final javax.inject.Provider<?> reachabilityMonitorProvider;
    public final javax.inject.Provider<?> serviceManagerProvider;
    public final javax.inject.Provider<?> bookmarksManagerProvider;
    public final LanguageModuleFactory languageFactory;
    public final javax.inject.Provider<?> routerProvider;
    public final javax.inject.Provider<?> notificationCenterProvider;
    public final javax.inject.Provider<?> hotspotManagerProvider;
    public final javax.inject.Provider<?> analyticsTrackerProvider;
    public final javax.inject.Provider<?> userSettingsProvider;
    public final javax.inject.Provider<?> cacheProvider;
    public final UserDataFactory userDataFactory;

    public IssueViewModelFactory(javax.inject.Provider<?> reachabilityMonitorProvider,
                                 javax.inject.Provider<?> serviceManagerProvider,
                                 javax.inject.Provider<?> bookmarksManagerProvider,
                                 LanguageModuleFactory languageFactory,
                                 javax.inject.Provider<?> routerProvider,
                                 javax.inject.Provider<?> notificationCenterProvider,
                                 javax.inject.Provider<?> hotspotManagerProvider,
                                 javax.inject.Provider<?> analyticsTrackerProvider,
                                 javax.inject.Provider<?> userSettingsProvider,
                                 javax.inject.Provider<?> cacheProvider,
                                 UserDataFactory userDataFactory) {
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.bookmarksManagerProvider = bookmarksManagerProvider;
        this.languageFactory = languageFactory;
        this.routerProvider = routerProvider;
        this.notificationCenterProvider = notificationCenterProvider;
        this.hotspotManagerProvider = hotspotManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.cacheProvider = cacheProvider;
        this.userDataFactory = userDataFactory;
    }

    @Override
    public IssueViewModel get() {
        return new IssueViewModel();
    }
}
