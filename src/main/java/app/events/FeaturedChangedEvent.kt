package app.events

/**
 * Posted when the featured titles stored locally changed.
 */
class FeaturedChangedEvent
