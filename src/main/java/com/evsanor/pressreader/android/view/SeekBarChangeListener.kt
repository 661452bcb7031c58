package com.evsanor.pressreader.android.view

import android.media.MediaPlayer
import android.widget.SeekBar

/** Seeks [mediaPlayer] to the position the user drags the seek bar to (in milliseconds). */
class SeekBarChangeListener(private val mediaPlayer: MediaPlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            mediaPlayer.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
