package app.startup

import app.di4.NavigationModule
import app.di4.NavigatorFactory
import app.inject.Provider
import app.recommendations.RecommendationsRepository
import navigation.Navigator

/** Hands out the navigator the app starts with on each get(), from [navigatorFactory]; the graph also hands it the recommendations repository. */
class StartupHelper(
    @JvmField val navigationModule: NavigationModule,
    @JvmField val navigatorFactory: NavigatorFactory,
    @JvmField val recommendationsRepositoryProvider: javax.inject.Provider<RecommendationsRepository>,
) : Provider<Navigator> {
    override fun get(): Navigator = navigatorFactory.get()
}
