package app.extensions

import android.support.v4.media.session.MediaControllerCompat

// The player screen calls the media session's transport controls by the library's short member
// names; each of these hands on to the real member.

/** skipToPrevious */
fun MediaControllerCompat.TransportControls.a() = skipToPrevious()

/** pause */
fun MediaControllerCompat.TransportControls.b() = pause()

/** play */
fun MediaControllerCompat.TransportControls.c() = play()

/** skipToNext */
fun MediaControllerCompat.TransportControls.d() = skipToNext()

/** seekTo, in milliseconds */
fun MediaControllerCompat.TransportControls.e(position: Long) = seekTo(position)

/** fastForward */
fun MediaControllerCompat.TransportControls.g() = fastForward()

/** rewind */
fun MediaControllerCompat.TransportControls.h() = rewind()
