package app.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.AppCoreModule
import app.about.AboutViewModel
import app.di7.ShowRequestNotificationPermissionUseCase
import app.hub2.HubViewModel
import app.startup.DependencyProvider
import app.catalog.loaders.CatalogLoader
import app.catalog.loaders.DeviceProvider
import app.catalogsource.RemoteCatalogSourceFactory
import app.cobrandingdata.DefaultDalraVanConfigurationRepository
import app.component2.AppComponent as PurchaseComponent
import app.component2.ComponentHolder as PurchaseComponentHolder
import app.di2.AppComponentImpl
import app.di4.BookSourceFactory
import app.di4.CatalogRepositoryFactory
import app.di4.CatalogStorageFactory
import app.di4.ComponentConfig
import app.di4.FeaturedContentModule
import app.di4.FeaturedContentPresenterProvider
import app.di4.FeaturedContentUiProvider
import app.di4.IssueSourceFactory
import app.di4.LocalCatalogSourceFactory
import app.di4.PublicationSourceFactory
import app.di5.ProvidedAccessTokenApiFactory
import app.di5.ProvidedContentServiceFactory
import app.di5.ProvidersModule
import app.garmelor.DalraVanDependencyProvider
import app.homefeed2.ServiceFactory as TrialEligibilityFactory
import app.hub.AccountViewModelFactory
import app.hub.DeepLinkViewModelFactory
import app.hub.ListViewModelFactory
import app.hub.PublicationsListViewModel
import app.hub.ReadingViewModelFactory
import app.hub.SearchSubscriptionViewModel
import app.hub.SettingsViewModelFactory
import app.hub.PublicationViewModel
import app.hub.PublicationsHubViewModel
import app.ixdadex.IxdaDexPresenter
import app.ixdadex.PagerViewModelFactory
import app.search.BrazeContentCardsFactory
import app.storage.CacheStore
import appservices.AppService
import com.braze.Braze
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import deeplinks.DeepLinkRepository
import featured.remote.FeaturedContentRemoteDataSource
import injection.InstanceFactory
import session.SessionManager
import startup.BillingManager
import com.evsanor.pressreader.android.oem.SplashViewModel
import com.google.android.gms.internal.play_billing.m3_2
import dagger.internal.Factory
import injection.ComponentHolder
import injection.SingleInstance
import javax.inject.Provider

/**
 * The app component that activities read: the view-model factory and the app service, over the
 * shared core component. Building it publishes it in [ComponentHolder].
 */
class AppComponent(
    val appCoreModule: AppCoreModule,
    val extraModule: m3_2,
    val contentModule: ContentModule,
    val coreComponent: CoreComponentImpl,
) {
    /** View-model providers keyed by the view-model class that each one builds. */
    private val viewModelProviders: Map<Class<out ViewModel>, Provider<out ViewModel>> =
        mapOf(
            SplashViewModel::class.java to
                Provider {
                    SplashViewModel(
                        coreComponent.appConfiguration(),
                        coreComponent.userSettings(),
                        coreComponent.serviceManager(),
                    )
                },
            AboutViewModel::class.java to
                Provider {
                    AboutViewModel(
                        coreComponent.appConfiguration(),
                        coreComponent.userSettings(),
                    )
                },
            registration.ArticleHotspot::class.java to
                Provider {
                    registration.ArticleHotspot(
                        coreComponent.appConfiguration(),
                        coreComponent.userSettings(),
                        coreComponent.serviceManager(),
                        coreComponent.analyticsTracker(),
                        app.di4.PressReaderApp.getInstance().printManager,
                    )
                },
            app.di6.SignInViewModel::class.java to
                Provider {
                    app.di6.SignInViewModel(
                        coreComponent.appComponent.accountProviderManager(),
                        coreComponent.serviceManager(),
                        coreComponent.cache(),
                        coreComponent.analyticsTracker(),
                    )
                },
            app.authorization.EmailConsentViewModel::class.java to
                Provider {
                    app.authorization.EmailConsentViewModel(
                        coreComponent.serviceManager(),
                        coreComponent.analyticsTracker(),
                    )
                },
            app.di.feature.CollectionsViewModel::class.java to
                Provider { app.di.feature.CollectionsViewModel(coreComponent.resourceManager()) },
            HubViewModel::class.java to
                DependencyProvider(
                    Factory { coreComponent.resourceManager() },
                    Factory { ShowRequestNotificationPermissionUseCase(coreComponent.context()) },
                    1,
                ) as Provider<out ViewModel>,
            PublicationsHubViewModel::class.java to publicationsHubViewModelFactory() as Provider<out ViewModel>,
            IxdaDexPresenter::class.java to
                coreComponent.appComponent.let { graph ->
                    PagerViewModelFactory(
                        AppComponentImpl.SubscriptionProvider(graph),
                        AppComponentImpl.AccountProvider(graph),
                        AppComponentImpl.AdvertisingProvider(graph),
                        AppComponentImpl.ReadingStateProvider(graph),
                        AppComponentImpl.ReportingProvider(graph),
                    )
                } as Provider<out ViewModel>,
            PublicationsListViewModel::class.java to publicationsListViewModelFactory() as Provider<out ViewModel>,
            app.hub.SearchViewModel::class.java to
                SettingsViewModelFactory(
                    provider {
                        app.search.PublicationsSearchViewModel2(
                            app.search.SearchViewModel(),
                            FeaturedContentUiProvider(FeaturedContentModule(), instance { featuredContentProvider().get() }).get(),
                        )
                    },
                    catalogRepositoryFactory(),
                    provider { coreComponent.appConfiguration() },
                    provider { coreComponent.resourceManager() },
                ) as Provider<out ViewModel>,
            SearchSubscriptionViewModel::class.java to
                ListViewModelFactory(provider { coreComponent.appConfiguration() }) as Provider<out ViewModel>,
            app.account2.AccountPresenter::class.java to
                account.AccountViewModelProvider(
                    provider { coreComponent.appComponent.authorizationManager() },
                    provider { coreComponent.appConfiguration() },
                    provider { coreComponent.analyticsTracker() },
                    provider { coreComponent.appComponent.accountProviderManager() },
                ).let { presenters -> Provider { presenters.get() } },
            PublicationViewModel::class.java to
                AccountViewModelFactory(
                    provider { coreComponent.appComponent.catalogBundlesManager() },
                    provider { coreComponent.resourceManager() },
                    provider { coreComponent.appConfiguration() },
                    provider { coreComponent.serviceManager() },
                ) as Provider<out ViewModel>,
        )

    /**
     * The hub's view model (the local-store hub, [app.hub.PublicationsHubViewModel2]) from its
     * eleven dependencies, each built the way its own factory builds it; a new one on each get.
     */
    private fun publicationsHubViewModelFactory(): DeepLinkViewModelFactory {
        return DeepLinkViewModelFactory(
            provider { coreComponent.appConfiguration() },
            catalogRepositoryFactory(),
            provider { coreComponent.resourceManager() },
            provider { DeepLinkRepository() },
            BrazeContentCardsFactory(provider { Braze.getInstance(coreComponent.context()) }),
            provider {
                DeepLinkHandler(
                    coreComponent.appConfiguration(),
                    coreComponent.myLibraryCatalog(),
                    coreComponent.resourceManager(),
                    BillingManager(),
                )
            },
            provider { this },
            provider {
                TrialEligibilityFactory(
                    (PurchaseComponentHolder.Holder.instance as PurchaseComponent).routerProvider,
                    provider { CatalogLoader(coreComponent.serviceManager()) },
                ).get()
            },
            provider { SessionManager() },
            dalraVanGateProvider(),
            featuredContentProvider(),
        )
    }

    /** The filtered publications list's view model ([PublicationsListViewModel]), built as its factory builds it. */
    private fun publicationsListViewModelFactory(): ReadingViewModelFactory {
        val featuredContent = featuredContentProvider()
        return ReadingViewModelFactory(
            catalogRepositoryFactory(),
            provider { coreComponent.resourceManager() },
            dalraVanGateProvider(),
            provider { FeaturedContentUiProvider(FeaturedContentModule(), instance { featuredContent.get() }).get() },
            featuredContent,
            provider { coreComponent.appConfiguration() },
        )
    }

    /** The catalog repository over the remote, stored, issue, publication and book sources; a new one on each get. */
    private fun catalogRepositoryFactory(): CatalogRepositoryFactory {
        val graph = coreComponent.appComponent
        val config = ComponentConfig(false)
        val serviceManager = provider { coreComponent.serviceManager() }
        val appConfiguration = provider { coreComponent.appConfiguration() }
        return CatalogRepositoryFactory(
            config,
            RemoteCatalogSourceFactory(
                serviceManager,
                ProvidedContentServiceFactory(ProvidersModule(), provider { graph.apiClient() }),
                DeviceProvider(serviceManager, graph.serviceRepositoryProvider),
            ),
            LocalCatalogSourceFactory(
                config,
                provider { coreComponent.userSettings() },
                provider { coreComponent.cache() },
                CatalogStorageFactory(config, provider { coreComponent.databaseHelper() }),
            ),
            IssueSourceFactory(config, serviceManager, appConfiguration),
            PublicationSourceFactory(config, serviceManager),
            BookSourceFactory(config, serviceManager, graph.gsonProvider),
        )
    }

    private fun dalraVanGateProvider(): app.settings.Provider<Any?> {
        val graph = coreComponent.appComponent
        val accessTokenApi = ProvidedAccessTokenApiFactory(
            ProvidersModule(),
            provider { CacheStore(coreComponent.context(), graph.gsonProvider.get(), coreComponent.cache()) },
        )
        val hotspotManager = provider { graph.hotspotManager() }
        return provider {
            DalraVanDependencyProvider(
                provider { DefaultDalraVanConfigurationRepository(accessTokenApi.get(), graph.hotspotManager()) },
                hotspotManager,
            ).get()
        }
    }

    private fun featuredContentProvider(): app.settings.Provider<featured.data.FeaturedContentRepository> {
        val graph = coreComponent.appComponent
        return provider {
            FeaturedContentPresenterProvider(
                ProvidersModule(),
                instance { FeaturedContentRemoteDataSource() },
                instance { coreComponent.appConfiguration() },
                instance { graph.hotspotManager() },
            ).get() as featured.data.FeaturedContentRepository
        }
    }

    private fun <T> provider(get: () -> T): app.settings.Provider<T> = app.settings.Provider { get() }

    private fun <T> instance(get: () -> T): InstanceFactory<T> =
        object : InstanceFactory<T> {
            override fun get(): T = get()
        }

    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> =
        SingleInstance.of(Provider { ViewModelFactory(viewModelProviders) })

    /** The same factory provider, under the name the sign-up and consent screens read it by. */
    val viewModelProvider: Provider<ViewModelProvider.Factory>
        get() = viewModelFactoryProvider

    /** The shared core component, under the name the screens read it by. */
    val component: CoreComponentImpl
        get() = coreComponent

    /** The shared core component, under the name the hub screen reads its ad builder by. */
    val appModule: CoreComponentImpl
        get() = coreComponent

    /** A new view model of the library screen, from the core component. */
    fun myLibraryViewModel(): app.mylibrary.MyLibraryViewModel = coreComponent.myLibraryViewModel()

    val appServiceProvider: Provider<AppService> =
        SingleInstance.of(Provider { AppService() })

    /** The catalog repository that the publication and search lists share. */
    val catalogRepository: app.catalog4.CatalogRepository by lazy { catalogRepositoryFactory().get() }

    init {
        ComponentHolder.instance = ComponentHolder(this)
        app.AppComponent.component = app.AppComponentImpl(this)
    }

    /**
     * Builds a new view model of the asked class on each create; an unknown class is an error.
     */
    class ViewModelFactory(
        private val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val provider = providers[modelClass]
                ?: throw IllegalArgumentException("unknown model class $modelClass")
            return modelClass.cast(provider.get())!!
        }
    }
}
