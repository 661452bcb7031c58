package app.di4

/**
 * The module whose provider builds the publications search model over the featured content
 * repository; it keeps no state of its own.
 */
class FeaturedContentModule
