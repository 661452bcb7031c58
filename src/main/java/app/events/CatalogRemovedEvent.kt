package app.events

/**
 * Posted once a service's catalog has been removed from the local database.
 */
class CatalogRemovedEvent
