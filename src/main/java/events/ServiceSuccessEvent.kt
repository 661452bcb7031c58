package events

/** Posted when a service's product catalog has loaded. */
class ServiceSuccessEvent
