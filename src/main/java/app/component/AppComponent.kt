package app.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.AppCoreModule
import app.about.AboutViewModel
import app.di7.ShowRequestNotificationPermissionUseCase
import app.hub2.HubViewModel
import app.startup.DependencyProvider
import appservices.AppService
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
            HubViewModel::class.java to
                DependencyProvider(
                    Factory { coreComponent.resourceManager() },
                    Factory { ShowRequestNotificationPermissionUseCase(coreComponent.context()) },
                    1,
                ) as Provider<out ViewModel>,
        )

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

    init {
        ComponentHolder.instance = ComponentHolder(this)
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
