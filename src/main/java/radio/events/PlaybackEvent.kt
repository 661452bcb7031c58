package radio.events

/**
 * Posted on the app's event bus by the radio's playback while it reads: how far, in milliseconds,
 * it has come in the item being read.
 */
class PlaybackEvent(val progressMs: Int)
