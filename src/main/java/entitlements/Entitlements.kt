package entitlements

/** The user's entitlements to content; one per app. */
class Entitlements
