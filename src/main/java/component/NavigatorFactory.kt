package component

import app.navigation.NavigationController
import app.startup.AppConfiguration
import ct.d_2
import encoding.EncodingFactory
import navigation.Navigator

/** Provides the [Navigator] that queues server work of the active service. */
class NavigatorFactory(
    private val module: EncodingFactory,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val navigationControllerProvider: d_2<NavigationController>
) : d_2<Navigator> {
    override fun get(): Navigator = Navigator()
}
