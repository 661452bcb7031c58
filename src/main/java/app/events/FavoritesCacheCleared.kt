package app.events

/**
 * Posted when the cached favourite titles were dropped and must be read again.
 */
class FavoritesCacheCleared
