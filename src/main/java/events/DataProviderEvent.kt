package events

import providers.BitmapRenderer

/**
 * Posted when the radio's playlist changes: the new [provider], or null when there is no playlist
 * any more.
 */
class DataProviderEvent(val provider: BitmapRenderer?)
