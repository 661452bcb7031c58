package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A media player laid over a page: plays a video or audio URL inside the rectangle of its media
 * item, or over the whole screen. Subclasses build the player and its controls.
 */
abstract class BaseVideoView(context: Context) : FrameLayout(context) {

    /** Told when the player is closed. */
    interface OnCancelListener

    /** Follows the playback of the player it is given to, which tells it when the player is closed. */
    interface PlaybackListener : OnCancelListener

    /** The player always fills the screen. */
    @JvmField
    var mForceFullScreen = false

    /** The player has been switched to full screen. */
    @JvmField
    var mFullScreen = false

    /** Playback has been started and the player is shown over its page. */
    @JvmField
    var attached = false

    /** Playback has started. */
    @JvmField
    var started = false

    @JvmField
    var mOnCancelListener: OnCancelListener? = null

    /** The layout params the player had before going full screen. */
    lateinit var mViewParams: ViewGroup.MarginLayoutParams

    /** The on-screen rectangle of the media item, last given by [updateBounds]. */
    val viewRect = RectF()

    abstract val isFullScreenMode: Boolean

    /** The media item's rectangle moved to [viewRect] (the page was scrolled or zoomed). */
    abstract fun onViewRectChanged(viewRect: RectF)

    /** Starts playing [videoUrl]. */
    abstract fun startPlayback(videoUrl: String)

    /** Stops playback; the player is being taken out of [parentView]. */
    abstract fun stopVideo(parentView: ViewGroup)

    fun isFullScreen(): Boolean = isFullScreenMode

    /** The media item now lies at [bounds] on screen. */
    fun updateBounds(bounds: RectF) {
        viewRect.set(bounds)
        onViewRectChanged(viewRect)
    }

    /** The player was removed from [parentView]: stops playback. */
    fun onRemoved(parentView: ViewGroup) {
        stopVideo(parentView)
        started = false
        attached = false
    }
}
