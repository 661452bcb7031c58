package app.events

/**
 * Raised when a deep link brings a loyalty login code to sign in with.
 */
class LoyaltyLoginCodeDeepLinkEvent(val code: String)
