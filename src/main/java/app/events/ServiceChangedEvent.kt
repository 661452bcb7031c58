package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event that raised when information about service has been changed.
 *
 */
class ServiceChangedEvent internal constructor(
        @JvmField val service: Service, val secondService: Service?
)
