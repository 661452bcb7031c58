/*
 * Wires the application's dependency graph by hand when constructed. It builds the core component
 * from a fixed set of modules, injects the application object, and then creates and publishes each
 * worker and feature component through static holders. Every later component is built from
 * ComponentHolder.component, so that holder must be set first, and the order of steps in init
 * matters. Along the way it adds conflict handlers, worker factories, notification listeners,
 * sign-in providers and theme and database objects to the application, seeds the current service's
 * profile and stores the onboarding experiment flag. The result kept on the instance is
 * appComponent, whose creation also registers the actions of the given ActionWindow.
 */
package app.component

import actions.ActionWindow
import activation.ServiceActivation
import analytics.AnalyticsWorker
import analytics.AnalyticsWorkerFactory
import android.content.Context
import android.text.TextUtils
import app.AccountComponent
import app.AccountComponentImpl
import app.AccountModule
import app.AppCoreModule
import app.BillingModule
import app.CatalogModule
import app.CatalogWorkerFactory
import app.ComponentHolder
import app.di4.ContextModule
import app.authorization.SignInViewModel
import app.component2.AppComponent as PurchaseComponent
import app.component2.ComponentHolder as PurchaseComponentHolder
import app.core.AlertHelper
import app.di2.AppComponentImpl as ScreenComponent
import app.di2.ComponentRegistry as ScreenRegistry
import app.di4.ComponentRegistry as SharedRegistry
import app.di4.ViewModelProviderFactory
import app.settings.AccountsComponent
import app.settings.AccountsComponentImpl
import app.settings.OrderComponent
import app.settings.OrderComponentImpl
import authorization.SignInViewModelProvider
import com.evsanor.pressreader.android.ui.OrderViewModel
import javax.inject.Provider
import regions.RegionHotspot
import app.CoreApp
import app.InterceptorModule
import app.LoggingModule
import app.SettingsComponent
import app.SettingsComponentImpl
import app.StorageModule
import app.WorkerComponent
import app.WorkerComponentHolder
import app.WorkerFactories
import auth.CredentialsAuthProvider
import auth.FacebookAuthProvider
import auth.GoogleAuthProvider
import auth.OAuthProvider
import auth.PartnerAuthProvider
import auth.PublisherAuthProvider
import bookmarks.BookmarkWorker
import bookmarks.BookmarkWorkerFactory
import bus.EventHub
import callbacks.ConsumerAdapter
import catalog.CatalogWorker
import checks.NullChecks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.a_2
import com.google.android.gms.internal.play_billing.m3_2
import com.guardian.editions.R
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender
import comments.CommentsWorker
import comments.CommentsWorkerFactory
import database.ServiceDatabase
import downloads.DownloadWorker
import downloads.DownloadWorkerFactory
import injection.ProviderMap
import injection.SingleInstance
import library.LibraryConflictHandler
import links.ServiceLinkResolver
import messages.NdrEvent
import ndr.NdrChannels
import ndr.NdrListener
import ndr.NdrListenerAdapter
import network.ClientSettings
import newspaper.NewspaperModule
import notifications.NotificationWorker
import notifications.NotificationWorkerFactory
import oauth.TwitterOAuthConfig
import onboarding.OnboardingComponent
import onboarding.OnboardingComponentImpl
import onboarding.OnboardingStepsModule
import onboarding.OnboardingStorageModule
import onboarding.OnboardingTrackingModule
import platform.PlatformServices
import profile.ProfileComponent
import profile.ProfileComponentImpl
import publications.PublicationsComponent
import publications.PublicationsComponentImpl
import reader.ReaderComponent
import reader.ReaderComponentImpl
import remote.ColossusModule
import remoteconfig.AbTestConfigModule
import remoteconfig.ClientConfigModule
import search.SearchComponent
import search.SearchComponentImpl
import services.LoadState
import services.ServiceEventHub
import settings.UsageServiceObserver
import sizing.MapSizing
import startup.StartupHooks
import sync.ConflictHandler
import sync.ConflictPolicy
import theme.ThemeController
import translation.TranslationWorker
import translation.TranslationWorkerFactory

/**
 * All work happens in init, so each construction repeats the full wiring and reassigns every
 * static holder it touches.
 */
class AppBootstrap(
    context: Context,
    actionWindow: ActionWindow,
) {
    /**
     * Built last, after every static holder below is filled, from the core component and fresh
     * module instances.
     */
    val appComponent: AppComponent

    init {
        // app receives the injected fields and the objects created below; later steps read its
        // appConfiguration, serviceManager, userSettings and other members.
        val app = CoreApp.from(context)
        // manual DI compoment creation
        val contextModule = ContextModule(context)
        val interceptorModule =
            InterceptorModule(ClientSettings(), ClientSettings())
        val appCoremodule = AppCoreModule()
        val clientConfigModule = ClientConfigModule()
        val newspaperModule = NewspaperModule()
        val loggingModule = LoggingModule()
        val colossusModule = ColossusModule()
        val abTestConfigModule = AbTestConfigModule()
        val component =
            CoreComponentImpl(
                contextModule,
                appCoremodule,
                clientConfigModule,
                newspaperModule,
                interceptorModule,
                loggingModule,
                colossusModule,
                abTestConfigModule,
            ).also {
                // Published before anything else runs, because every component built further down
                // reads ComponentHolder.component rather than this local value.
                ComponentHolder.component = it
            }
        // Runs before app's members such as usageTracker, appConfiguration and profileLoader are
        // read below.
        component.inject(app)

        // Locks on app while adding the first conflict handler and attaching the service event hub
        // to CoreApp.eventTarget; the library handler is added later, after this one and outside
        // the lock.
        synchronized(app) {
            app.conflictHandlers.add(ConflictHandler(ConflictPolicy.Merge))
            ServiceEventHub.attach(CoreApp.eventTarget)
        }

        val coreComponent = ComponentHolder.component
        val catalogModule = CatalogModule()
        val workerComponent = WorkerComponent()
        // Each of the four factories set here gets source objects built over coreComponent; the
        // comments factory takes two, one for the comments service and one for app configuration.
        workerComponent.catalogWorkerFactory =
            CatalogWorkerFactory(catalogModule, WorkerComponent.ServiceManagerSource(coreComponent))
        workerComponent.translationWorkerFactory =
            TranslationWorkerFactory(WorkerComponent.TranslationServiceSource(coreComponent))
        workerComponent.commentsWorkerFactory =
            CommentsWorkerFactory(
                WorkerComponent.CommentsServiceSource(coreComponent),
                WorkerComponent.AppConfigurationSource(coreComponent),
            )
        workerComponent.analyticsWorkerFactory =
            AnalyticsWorkerFactory(WorkerComponent.AnalyticsServiceSource(coreComponent))

        // Worker factories keyed by the worker class they create
        val workerFactories = LinkedHashMap<Class<*>, Any>(MapSizing.capacityFor(7))
        // Four of the seven entries come from the properties just set on workerComponent and are
        // checked with NullChecks.requireValue first. DownloadWorker, BookmarkWorker and
        // NotificationWorker use shared InstanceHolder.INSTANCE factories, and the 7 passed to
        // capacityFor matches these seven entries.
        val catalogWorkerFactory = workerComponent.catalogWorkerFactory
        NullChecks.requireValue(catalogWorkerFactory, "provider")
        workerFactories[CatalogWorker::class.java] = catalogWorkerFactory
        workerFactories[DownloadWorker::class.java] = DownloadWorkerFactory.InstanceHolder.INSTANCE
        val translationWorkerFactory = workerComponent.translationWorkerFactory
        NullChecks.requireValue(translationWorkerFactory, "provider")
        workerFactories[TranslationWorker::class.java] = translationWorkerFactory
        workerFactories[BookmarkWorker::class.java] = BookmarkWorkerFactory.InstanceHolder.INSTANCE
        val commentsWorkerFactory = workerComponent.commentsWorkerFactory
        NullChecks.requireValue(commentsWorkerFactory, "provider")
        workerFactories[CommentsWorker::class.java] = commentsWorkerFactory
        workerFactories[NotificationWorker::class.java] = NotificationWorkerFactory.InstanceHolder.INSTANCE
        val analyticsWorkerFactory = workerComponent.analyticsWorkerFactory
        NullChecks.requireValue(analyticsWorkerFactory, "provider")
        workerFactories[AnalyticsWorker::class.java] = analyticsWorkerFactory
        // The finished map, keyed by worker class, becomes the single workerFactory before the
        // component is published on the next line, so readers of WorkerComponentHolder find it
        // already set.
        workerComponent.workerFactory =
            SingleInstance.of(WorkerFactories.create(ProviderMap(workerFactories)))
        WorkerComponentHolder.component = workerComponent

        val usageTracker = app.usageTracker.get()
        // Observes service changes of the usage tracker through an observer that holds that same
        // tracker.
        usageTracker.services.serviceChanges.observe(ConsumerAdapter(1, UsageServiceObserver(usageTracker)))

        // Uses a new AppCoreModule rather than appCoremodule, as do the account component and
        // appComponent below.
        val readerComponent = ReaderComponentImpl(AppCoreModule(), ComponentHolder.component)
        ReaderComponent.instance = readerComponent

        app.serviceActivation = ServiceActivation()

        app.serviceDatabase = ServiceDatabase(context)

        // The web link extender is created only when the OEM flag in the app configuration is on;
        // otherwise app.webLinkExtender is left as it was.
        if (app.appConfiguration.oem.enabled) {
            app.webLinkExtender =
                KymWebLinkExtender(
                    context,
                    ServiceLinkResolver(app.serviceManager),
                    app.serviceManager,
                )
        }

        app.conflictHandlers.add(LibraryConflictHandler(ConflictPolicy.Merge))

        StartupHooks.install(PlatformServices.current())

        app.themeController =
            ThemeController(
                context,
                app.appConfiguration,
                app.serviceManager,
            )

        // init NDR notification listeners
        NdrChannels.register(context)
        // Channels are registered on the line above, before the listener subscribes to NdrEvent
        // events from the shared EventHub.
        EventHub.instance
            .eventsOf(NdrEvent::class.java)
            .listen(NdrListenerAdapter(0, NdrListener(context)))

        // init auth providers
        val registeredOAuth2Providers = app.clientConfigRepository

        // Google sign-in is registered only when this check on context returns
        // ConnectionResult.SUCCESS.
        if (a_2.b.b(
                context,
                a_2.a,
            ) == ConnectionResult.SUCCESS
        ) {
            registeredOAuth2Providers.register(GoogleAuthProvider())
        }

        // Each social provider is registered only when its app id string resource is non-empty;
        // TextUtils.isEmpty also treats null as empty. Facebook is registered with limitedMode on.
        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            registeredOAuth2Providers.register(FacebookAuthProvider().apply { limitedMode = true })
        }

        // Twitter uses a generic OAuthProvider with id "twitter" and two display strings, and its
        // oAuth2Config is set before register is called.
        if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
            val prompt =
                OAuthProvider(
                    "twitter",
                    context.getString(R.string.auth_twitter),
                    context.getString(R.string.onboarding_authorization_twitter),
                )
            prompt.oAuth2Config = TwitterOAuthConfig()
            registeredOAuth2Providers.register(prompt)
        }

        // From here providers are registered unconditionally, so the order is Google, Facebook and
        // Twitter when present, then credentials and the two fixed partner and publisher entries.
        registeredOAuth2Providers.register(CredentialsAuthProvider(context))

        registeredOAuth2Providers.register(PartnerAuthProvider("ft", "Market Ledger", "Market Ledger"))
        registeredOAuth2Providers.register(PublisherAuthProvider("theguardian", "Daily Courier", "Daily Courier"))

        val profileLoader = app.profileLoader
        val service = profileLoader.services.current()
        // With no current service nothing happens. A service that already carries a userProfile
        // has it published as Loaded(profile, false) without a fetch; otherwise load is started
        // for it.
        service?.let {
            val profile = it.userProfile
            if (profile != null) {
                val usage = profileLoader.profileFor(it)
                usage.update(LoadState.Loaded(profile, false))
            } else {
                profileLoader.load(it)
            }
        }
        // 1. Feature config initial creation
        val userSettings = app.userSettings
        val showOnboardingExperiment = app.appConfiguration.onboardingExperiment.enabled
        // The flag is rewritten from the app configuration on every start, so any stored value is
        // replaced before refresh runs.
        userSettings.preferences.edit()
            .putBoolean(
                "show_onboarding_experiment_state",
                showOnboardingExperiment,
            ).apply()
        // 2. Feature config updates
        app.userSettings.refresh()

        val hotspotIds = CoreApp.getInstance().appConfiguration.hotspots.ids
        val legacyHotspotIds = CoreApp.getInstance().appConfiguration.hotspots.legacyIds
        if (hotspotIds.isNotEmpty()) {
            legacyHotspotIds!!
        }

        // Each feature component below is built over ComponentHolder.component and stored in its
        // own static instance; modules such as OnboardingStepsModule and OnboardingTrackingModule
        // are created anew for each component rather than shared.
        val profileComponent = ProfileComponentImpl(ComponentHolder.component)
        ProfileComponent.instance = profileComponent

        val settingsComponent =
            SettingsComponentImpl(OnboardingStepsModule(), OnboardingTrackingModule(), ComponentHolder.component)
        SettingsComponent.instance = settingsComponent

        val onboardingComponent =
            OnboardingComponentImpl(
                OnboardingStorageModule(),
                OnboardingTrackingModule(),
                OnboardingStepsModule(),
                ComponentHolder.component,
            )
        OnboardingComponent.instance = onboardingComponent

        val searchComponent = SearchComponentImpl(ComponentHolder.component)
        SearchComponent.instance = searchComponent

        val publicationsComponent = PublicationsComponentImpl(ComponentHolder.component)
        PublicationsComponent.instance = publicationsComponent

        val storageModule = StorageModule(false)
        val accountComponent =
            AccountComponentImpl(
                AbTestConfigModule(),
                storageModule,
                AppCoreModule(),
                AccountModule(),
                BillingModule(),
                ComponentHolder.component,
            )
        AccountComponent.instance = accountComponent

        // The screens' view-model components, built over the core component's graph.
        val graph = ComponentHolder.component.appComponent
        // The same ScreenComponent object is stored in both the screen registry and the shared
        // registry.
        ScreenRegistry.ComponentHolder.instance =
            ScreenComponent(graph).also { SharedRegistry.Holder.instance = it }
        // The purchase component gets its own BillingModule, separate from the one given to
        // accountComponent.
        PurchaseComponentHolder.Holder.instance = PurchaseComponent(BillingModule(), graph)
        // Each lambda looks its dependency up in graph only when the provider asks for it, not at
        // this point.
        val signInViewModels = SignInViewModelProvider(
            { graph.analyticsTracker() }, { graph.appConfiguration() }, { graph.cache() },
            { graph.serviceManager() }, { graph.authorizationManager() }, { graph.accountProviderManager() },
        )
        // Every call of the first lambda builds a new ViewModelProviderFactory whose map has a
        // single entry, SignInViewModel, served by signInViewModels.
        AccountsComponent.component = AccountsComponentImpl(
            { ViewModelProviderFactory(mapOf(SignInViewModel::class.java to signInViewModels)) },
            { AlertHelper },
        )
        // One RegionHotspot is created here and returned by every regionHotspot() call, while the
        // other two dependencies are read from graph on each call.
        val regionHotspot = RegionHotspot()
        OrderComponent.component = OrderComponentImpl(
            object : OrderComponent.Dependencies {
                override fun mirovikController() = graph.hotspotManager()
                override fun regionHotspot() = regionHotspot
                override fun analyticsTracker() = graph.analyticsTracker()
            },
            {
                // The Provider builds a new OrderViewModel each time it is invoked, with the
                // service manager and catalog provider read from graph at that moment.
                ViewModelProviderFactory(mapOf(OrderViewModel::class.java to
                    Provider { OrderViewModel(graph.serviceManager(), graph.catalogProvider()) }))
            },
            { AlertHelper },
        )

        // Registers one action per entry of actionWindow.actions, in list order, by calling
        // create() on each.
        appComponent =
            AppComponent(AppCoreModule(), m3_2(), ContentModule(), ComponentHolder.component)
                .apply {
                    actionWindow.actions.forEach {
                        app.actionRegistry.register(it.create())
                    }
                }
    }

    companion object {
        var instance: AppBootstrap? = null
    }
}
