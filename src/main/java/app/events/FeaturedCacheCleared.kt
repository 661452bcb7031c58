package app.events

/**
 * Posted when the cached featured titles were dropped and must be read again.
 */
class FeaturedCacheCleared
