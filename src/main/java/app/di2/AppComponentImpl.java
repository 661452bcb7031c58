/*
 * Builds the view model providers for a feature component on top of a parent AppComponent. Small
 * nested providers each forward one component accessor, and all but one fail on a null result.
 * Several of them are shared by more than one factory. The constructor combines them into four
 * factories and registers six view model classes in a class-to-provider map, which is wrapped once
 * and exposed as mapProvider.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.article.ui.PagePicker;
import app.ralraro.RalraRoViewModel;
import app.ralraro.ServiceFactory;
import app.ixdadex.IxdaDexPresenter;
import app.ixdadex.PagerViewModelFactory;
import app.content.AnalyticsAdsViewModel;
import app.content.ContentFactory;
import app.di4.AppComponent;
import app.di4.SwitchingProvider;
import app.di4.ViewModelFactory;
import app.flow.FlowViewModel;
import app.flow.TPresenterProvider;
import app.homefeed.NewsServiceProvider;
import app.homefeed.NewsViewModel;
import app.reachability.AutoTranslationController;
import app.startup.AppConfiguration;
import app.startup.UserSettings;
import app.viewmodel.FeaturedViewModel;
import app.viewmodel.FeaturedViewModelFactory;

import collect.Maps;

import com.evsanor.pressreader.android.core.ServiceManager;

import inject.MapFactory;
import inject.Provider;
import inject.SingleCheck;

import java.util.LinkedHashMap;

import checks.DateParser;

/**
 * Every field is set once in the constructor, and the four factory fields are also values in
 * mapProvider's map.
 */
public final class AppComponentImpl implements ComponentRegistry {
    public final AppComponent component;
    public final TPresenterProvider adSessionProvider;
    public final ContentFactory reportProvider;
    public final NewsServiceProvider notificationsProvider;
    public final PagerViewModelFactory viewModelFactory;
    /**
     * Single entry point for the view model map built at the end of the constructor.
     */
    public final Provider<ViewModelFactory> mapProvider;

    /**
     * Each get asks the component for a new lookup with no caching and passes the result through
     * checkNotNull, so a null PagePicker fails at the call rather than later.
     */
    public static final class ApEventsProvider implements Provider {
        public final AppComponent component;

        public ApEventsProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            PagePicker pagePicker = this.component.pagePicker();
            DateParser.checkNotNull(pagePicker);
            return pagePicker;
        }
    }

    /**
     * Forwards appConfiguration with a null check; the constructor passes this one instance to
     * three factories.
     */
    public static final class SubscriptionProvider implements Provider {
        public final AppComponent component;

        public SubscriptionProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            AppConfiguration appConfiguration = this.component.appConfiguration();
            DateParser.checkNotNull(appConfiguration);
            return appConfiguration;
        }
    }

    /**
     * Forwards analyticsTracker with a null check; the constructor shares it across three
     * factories.
     */
    public static final class AdvertisingProvider implements Provider {
        public final AppComponent component;

        public AdvertisingProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            AnalyticsTracker analyticsTracker = this.component.analyticsTracker();
            DateParser.checkNotNull(analyticsTracker);
            return analyticsTracker;
        }
    }

    /**
     * Unlike its siblings it does no null check, so a null from advertisementViewBuilder reaches
     * ContentFactory and PagerViewModelFactory unchanged.
     */
    public static final class ReadingStateProvider implements Provider {
        public final AppComponent component;

        public ReadingStateProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            return this.component.advertisementViewBuilder();
        }
    }

    /**
     * Forwards userSettings with a null check; only NewsServiceProvider uses it.
     */
    public static final class SettingsProvider implements Provider {
        public final AppComponent component;

        public SettingsProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            UserSettings userSettings = this.component.userSettings();
            DateParser.checkNotNull(userSettings);
            return userSettings;
        }
    }

    /**
     * Forwards serviceManager with a null check, for PagerViewModelFactory only.
     */
    public static final class AccountProvider implements Provider {
        public final AppComponent component;

        public AccountProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            ServiceManager serviceManager = this.component.serviceManager();
            DateParser.checkNotNull(serviceManager);
            return serviceManager;
        }
    }

    /**
     * Forwards autoTranslationController with a null check, for PagerViewModelFactory only.
     */
    public static final class ReportingProvider implements Provider {
        public final AppComponent component;

        public ReportingProvider(AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override // inject.Provider
        public final Object get() {
            AutoTranslationController autoTranslationController = this.component.autoTranslationController();
            DateParser.checkNotNull(autoTranslationController);
            return autoTranslationController;
        }
    }

    /**
     * Order matters: the nested providers must exist before the factories that take them, and the
     * factory fields must be set before the map step reads them back.
     */
    public AppComponentImpl(AppComponent appComponent) {
        this.component = appComponent;

        ApEventsProvider apEventsProvider = new ApEventsProvider(component);
        SubscriptionProvider subscriptionProvider = new SubscriptionProvider(component);
        // subscriptionProvider is created once here and reused for notificationsProvider and
        // viewModelFactory too.
        adSessionProvider = new TPresenterProvider(apEventsProvider, subscriptionProvider);

        AdvertisingProvider advertisingProvider = new AdvertisingProvider(component);
        ReadingStateProvider readingProvider = new ReadingStateProvider(component);
        reportProvider = new ContentFactory(advertisingProvider, readingProvider);

        SettingsProvider settingsProvider = new SettingsProvider(component);
        notificationsProvider = new NewsServiceProvider(subscriptionProvider, settingsProvider, advertisingProvider);

        AccountProvider accountProvider = new AccountProvider(component);
        ReportingProvider reportingProvider = new ReportingProvider(component);
        viewModelFactory = new PagerViewModelFactory(subscriptionProvider, accountProvider, advertisingProvider, readingProvider, reportingProvider);

        // View model class -> provider of its instances
        LinkedHashMap map = new LinkedHashMap<>(Maps.mapCapacity(6));
        TPresenterProvider flowProvider = adSessionProvider;
        // The checks use the label "provider"; they run on fields assigned just above.
        DateParser.checkNotNull(flowProvider, "provider");
        map.put(FlowViewModel.class, flowProvider);
        ContentFactory contentProvider = reportProvider;
        DateParser.checkNotNull(contentProvider, "provider");
        map.put(AnalyticsAdsViewModel.class, contentProvider);
        NewsServiceProvider newsProvider = notificationsProvider;
        DateParser.checkNotNull(newsProvider, "provider");
        map.put(NewsViewModel.class, newsProvider);
        PagerViewModelFactory pagerProvider = viewModelFactory;
        DateParser.checkNotNull(pagerProvider, "provider");
        map.put(IxdaDexPresenter.class, pagerProvider);
        // These last two entries use shared Holder instances rather than providers built from this
        // component.
        map.put(RalraRoViewModel.class, ServiceFactory.Holder.INSTANCE);
        map.put(FeaturedViewModel.class, FeaturedViewModelFactory.Holder.INSTANCE);
        // LinkedHashMap keeps the six entries in the order they were put; the map is wrapped by
        // MapFactory, then SwitchingProvider.create2, then SingleCheck.provide.
        mapProvider = SingleCheck.provide(SwitchingProvider.create2(new MapFactory<>(map)));
    }
}
