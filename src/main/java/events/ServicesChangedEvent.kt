package events

/** Posted when the list of the user's services (sign-ins) has changed. */
class ServicesChangedEvent
