package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event that raised when user info of the service has been changed.
 *
 */
data class ServiceUserInfoChangedEvent(val service: Service)
