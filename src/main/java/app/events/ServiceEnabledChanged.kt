package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event that raised when service has been enabled or disabled.
 *
 */
class ServiceEnabledChanged internal constructor(val service: Service, val enabled: Boolean)
