package base

/**
 * An event about the paging token of a feed.
 */
interface BaseTokenEvent
