package startup

/**
 * The store billing client. No store is reached from this build, so nothing is ever bought.
 */
class BillingManager
