/*
 * Dagger factory that picks what to build from a type code: 0 a RemoteConfigManager, 1 a
 * HubViewModel, anything else a CrashReporter from the ContextModule.
 */
package app.startup

import android.content.Context
import app.core.StringResolver
import app.di4.ContextModule
import app.di7.ShowRequestNotificationPermissionUseCase
import app.hub2.HubViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import crashreporting.CrashReporter
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DependencyProvider private constructor(
    private val type: Int,
    private val dependency: Any,
    private val provider: Provider<*>
) : Factory<Any> {

    /**
     * The argument order differs from the primary constructor: provider, then dependency, then
     * type.
     */
    constructor(provider: Factory<*>, dependency: Factory<*>, type: Int) : this(type, dependency, provider)

    /**
     * Fixes the type at 2, so get takes the crash-reporter branch.
     */
    constructor(dependency: ContextModule, provider: Factory<*>) : this(2, dependency, provider)

    /**
     * Types 0 and 1 build a new object on each call from both providers' current values.
     */
    override fun get(): Any {
        when (type) {
            0 -> {
                return RemoteConfigManager(
                    context = provider.get() as Context,
                    serviceManager = (dependency as Provider<*>).get() as ServiceManager
                )
            }
            1 -> {
                return HubViewModel(
                    resourcesManager = provider.get() as StringResolver,
                    showRequestNotificationPermissionUseCase = (dependency as Provider<*>).get() as ShowRequestNotificationPermissionUseCase
                )
            }
            else -> {
                dependency as ContextModule
                provider.get().let {
                    // Throws if the module returns null instead of passing null into the graph.
                    return Preconditions.checkNotNullFromProvides(
                        dependency.provideCrashReporter(it as CrashReporter)
                    )
                }
            }
        }
    }
}
