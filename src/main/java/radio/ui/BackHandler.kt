package radio.ui

import radio.model.PlaybackSource

/**
 * The radio playlist's listener (the player's view model): asked before an item is opened, and
 * told when the player lets go of the playlist.
 */
interface BackHandler {
    /** True when [item] may be opened now; false stops the playlist from opening it. */
    fun openArticle(item: PlaybackSource): Boolean

    /** Releases what the listener holds for the playlist. */
    fun disconnect()
}
