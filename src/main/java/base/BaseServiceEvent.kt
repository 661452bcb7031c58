package base

/**
 * An event about the service that a feed reads from.
 */
interface BaseServiceEvent
