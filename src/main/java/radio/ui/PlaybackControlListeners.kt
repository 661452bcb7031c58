package radio.ui

import android.view.View
import android.widget.SeekBar

// The player screen's buttons, each handing its tap to RadioFragment as a RadioAction.

/** The toolbar's close button: ends the player screen. */
class CloseClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finish()
    }
}

/** Plays when paused, pauses when playing. */
class PlayClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.TogglePlay)
    }
}

/** Skips to the next item. */
class NextClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.Next)
    }
}

/** Goes back to the previous item. */
class PreviousClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.Stop)
    }
}

/** Jumps ahead within the item. */
class SkipForwardClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.SkipForward)
    }
}

/** Jumps back within the item. */
class RewindClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.Rewind)
    }
}

/** Steps to the next playback rate. */
class SpeedClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleAction(RadioAction.ChangeSpeed)
    }
}

/**
 * The progress bar counts seconds (its max is the item's duration); when the user lets go of it,
 * playback moves to the chosen second.
 */
class SeekBarListener(private val fragment: RadioFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val seconds = seekBar?.progress ?: return
        fragment.handleAction(RadioAction.Seek(seconds * 1000L))
    }
}
