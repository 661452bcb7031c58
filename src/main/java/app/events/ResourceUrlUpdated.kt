package app.events

/**
 * Event that notify that resource url of the service has been updated
 */
data class ResourceUrlUpdated(val serviceName: String)
