package policies

import app.startup.AppConfiguration
import ct.d_2

/** Builds the [PolicyConfig] from the app configuration. */
class PolicyConfigFactory(
    private val appConfigurationProvider: d_2<AppConfiguration>
) : d_2<PolicyConfig> {
    override fun get(): PolicyConfig = PolicyConfig(appConfigurationProvider.get())
}
