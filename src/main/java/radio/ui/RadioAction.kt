package radio.ui

/**
 * What the player's controls ask RadioFragment.handleAction to do: page through the playlist,
 * control playback through the media controller, or change the playback rate.
 */
sealed class RadioAction {
    /** Shows the playlist's previous page. */
    object PreviousPage : RadioAction()

    /** Shows the playlist's next page. */
    object NextPage : RadioAction()

    /**
     * Goes back to the previous item through the media session, and starts playback when nothing
     * was playing; the previous button sends it.
     */
    object Stop : RadioAction()

    /** Pauses while playing, plays otherwise. */
    object TogglePlay : RadioAction()

    object Pause : RadioAction()

    /** Moves playback to [position] milliseconds into the current item. */
    class Seek(val position: Long) : RadioAction()

    /** Skips to the next item, and starts playback when nothing was playing. */
    object Next : RadioAction()

    object SkipForward : RadioAction()

    object Rewind : RadioAction()

    /** Steps the stored playback rate through 50, 100, 150 and 200. */
    object ChangeSpeed : RadioAction()

    /** Shows page [pageNumber] of the playlist. */
    class GoToPage(val pageNumber: Int) : RadioAction()
}
