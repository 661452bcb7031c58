/*
 * Supplies a router to the dependency graph, choosing OemRouter or DefaultRouter by the app
 * configuration's OEM flag and handing either one the navigation controller read from its factory.
 */
package app.component

import injection.BindingFactory
import nav.NavigationController
import navigation.DefaultNavigation
import navigation.DefaultRouter
import navigation.OemRouter
import newspaper.NewspaperModule
import app.startup.AppConfiguration

class NavigationProvider(
    private val module: NewspaperModule,
    private val appConfigurationProvider: BindingFactory<AppConfiguration>,
    private val navigationControllerProvider: BindingFactory<NavigationController>,
) : BindingFactory<Any> {
    override fun get(): Any {
        val appConfiguration = appConfigurationProvider.get()
        // The bound NavigationController must be a DefaultNavigation, or this cast throws
        // ClassCastException.
        val navigation = navigationControllerProvider.get() as DefaultNavigation
        return if (appConfiguration.oem.enabled) {
            OemRouter(appConfiguration, navigation)
        } else {
            DefaultRouter(appConfiguration, navigation)
        }
    }
}
