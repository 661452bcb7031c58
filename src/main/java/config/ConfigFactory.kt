package config

import android.content.Context
import app.startup.RemoteConfigManager
import com.evsanor.pressreader.android.core.ServiceManager
import app.di4.ContextModule
import ct.d_2
import policies.PolicyConfig
import policies.PolicyManager

/**
 * One factory class for several bindings, the type number picking the one, as
 * [app.startup.DependencyProvider]: type 0 is the [RemoteConfigManager]; built from the context
 * module and the policy config it gives the [PolicyManager].
 */
class ConfigFactory<T> private constructor(private val build: () -> T) : d_2<T> {
    override fun get(): T = build()

    companion object {
        operator fun invoke(
            contextProvider: d_2<Context>,
            serviceManagerProvider: d_2<ServiceManager>,
            type: Int
        ): ConfigFactory<RemoteConfigManager> {
            if (type != 0) throw IllegalArgumentException("type $type")
            return ConfigFactory { RemoteConfigManager(contextProvider.get(), serviceManagerProvider.get()) }
        }

        operator fun invoke(module: ContextModule, policyConfigProvider: d_2<PolicyConfig>): ConfigFactory<PolicyManager> =
            ConfigFactory { PolicyManager(policyConfigProvider.get()) }
    }
}
