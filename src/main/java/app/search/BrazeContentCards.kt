package app.search

/**
 * The key type under which the component hands out the Braze content cards repository.
 */
interface BrazeContentCards
