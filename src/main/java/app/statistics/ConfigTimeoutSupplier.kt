package app.statistics

import app.config.ConfigProvider

/**
 * Typed as Function0 so it can be handed straight to lazy(); reads the config on every call and
 * gives 0 when no config is loaded.
 */
class ConfigTimeoutSupplier private constructor() : Function0<Int> {
    override fun invoke(): Int = ConfigProvider.getInstance().config?.timeout ?: 0

    companion object {
        @JvmField
        val Default: ConfigTimeoutSupplier = ConfigTimeoutSupplier()
    }
}
