package radio.ui

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat

/**
 * The transport controls' setPlaybackSpeed under its short library name, with the rate in percent
 * (150 is 1.5x); sent the way the library sends it to a session: as the SET_PLAYBACK_SPEED custom
 * action carrying the speed.
 */
fun MediaControllerCompat.TransportControls.f(ratePercent: Int) = sendCustomAction(
    "android.support.v4.media.session.action.SET_PLAYBACK_SPEED",
    Bundle().apply {
        putFloat("android.support.v4.media.session.action.ARGUMENT_PLAYBACK_SPEED", ratePercent / 100f)
    }
)
