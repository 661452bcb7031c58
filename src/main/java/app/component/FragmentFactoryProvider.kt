/*
 * Supplies the app's navigation object to the dependency graph. On each get() it reads six
 * dependencies from their factories and builds a ScreenFactory from the app configuration and
 * client config repository. It then returns either OEM or default navigation, depending on the
 * configuration's OEM flag.
 */
package app.component

import android.content.Context
import clientconfig.ClientConfigRepository
import com.evsanor.pressreader.android.core.ServiceManager
import injection.BindingFactory
import links.ServiceLinkResolver
import navigation.DefaultNavigation
import navigation.OemNavigation
import navigation.ScreenFactory
import newspaper.NewspaperModule
import newspapers.NewspaperProvider
import services.ServiceReachability
import app.startup.AppConfiguration

class FragmentFactoryProvider(
    private val module: NewspaperModule,
    private val contextProvider: BindingFactory<Context>,
    private val appConfigurationProvider: BindingFactory<AppConfiguration>,
    private val serviceManagerProvider: BindingFactory<ServiceManager>,
    private val newspaperProviderSource: BindingFactory<NewspaperProvider>,
    private val serviceReachabilityProvider: BindingFactory<ServiceReachability>,
    private val clientConfigRepositoryProvider: BindingFactory<ClientConfigRepository>,
) : BindingFactory<Any> {
    override fun get(): Any {
        val context = contextProvider.get()
        val appConfiguration = appConfigurationProvider.get()
        val serviceManager = serviceManagerProvider.get()
        val newspaperProvider = newspaperProviderSource.get()
        val serviceReachability = serviceReachabilityProvider.get()
        val clientConfigRepository = clientConfigRepositoryProvider.get()
        // One ScreenFactory is built per call and handed to whichever navigation is chosen.
        val fragmentFactory =
            ScreenFactory(appConfiguration, clientConfigRepository)

        // With oem.enabled true the result is an OemNavigation that also gets a
        // ServiceLinkResolver over the service manager and the newspaper provider; with it false a
        // DefaultNavigation is returned, and the newspaper provider fetched above is not passed
        // on.
        return if (appConfiguration.oem.enabled) {
            OemNavigation(
                context,
                appConfiguration,
                ServiceLinkResolver(serviceManager),
                newspaperProvider,
                serviceManager,
                serviceReachability,
                fragmentFactory,
            )
        } else {
            DefaultNavigation(
                context,
                serviceManager,
                serviceReachability,
                appConfiguration,
                fragmentFactory,
            )
        }
    }
}
