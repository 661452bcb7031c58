/*
 * Reads the configuration's timeout entry as an Int for lazy initializers; missing or non-numeric
 * values give 0.
 */
package app.statistics

import app.di4.PressReaderApp

class ConfigTimeoutSupplier private constructor() : Function0<Int> {
    override fun invoke(): Int = PressReaderApp.getInstance().container.configurationProvider.get().configSubject.value?.get("timeout")?.toIntOrNull() ?: 0

    companion object {
        @JvmField
        val Default: ConfigTimeoutSupplier = ConfigTimeoutSupplier()
    }
}
