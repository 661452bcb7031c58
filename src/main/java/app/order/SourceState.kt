/*
 * Immutable holder of an optional service list and an optional selected service, and either may be
 * null.
 */
package app.order

import com.evsanor.pressreader.android.core.Service

data class SourceState(
    val services: List<Service>?,
    val selectedService: Service?
)
