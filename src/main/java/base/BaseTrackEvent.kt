package base

/**
 * An event that asks for an analytics event to be tracked.
 */
interface BaseTrackEvent
