/*
 * A player view for video or audio. The constructor inflates the player layout and caches its
 * controls, and startPlayback starts a platform VideoView at once and installs an
 * OnPreparedListener. When the media is prepared, that listener wires the play, floating play,
 * full screen, seek bar and completion listeners, and it starts a runnable that reschedules itself
 * to refresh the position text and seek bar each second. stopVideo removes that runnable before
 * stopping playback. Audio mode keeps the controls visible with a logo and spinner, and forced
 * full screen sizes the view to the display.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.guardian.editions.R
import app.reader.views.HideControlsRunnable
import app.reader.views.PlayPauseClickListener
import app.reader.views.VideoCompletionListener
import app.reader.views.VideoTouchListener
import app.article.Adget
import app.order.ViewClickListener2
import app.analytics.AnalyticsTracker
import l5.DeviceUtils
import app.di4.PressReaderApp
import app.analytics3.PageRenderer
import app.ixdadex.ClickDispatcher

@SuppressLint("ViewConstructor")
class VideoView(
    context: Context,
    forceFullScreen: Boolean,
    val audio: Boolean,
    listener: BaseVideoView.OnCancelListener,
    val analyticsData: PageRenderer
) : BaseVideoView(context) {
    /**
     * Taken from the application instance and used on each prepare to record a firstStart media
     * action.
     */
    val tracker: AnalyticsTracker =
        PressReaderApp.getInstance()
            .analyticsManager
    private lateinit var videoView: android.widget.VideoView
    private lateinit var controlPanel: LinearLayout
    private lateinit var progressText: TextView
    private lateinit var progressSeekBar: SeekBar
    private lateinit var playButton: ImageView
    private lateinit var fullScreenButton: ImageView
    private lateinit var floatPlayButton: ImageView
    private lateinit var audioLogo: ImageView
    private lateinit var loadingIndicator: View
    /**
     * Splits the position in ms into m:ss; for example, 125000 ms gives 125000/60000 = 2 and
     * 125000/1000 % 60 = 5, shown as "2:05". It re-posts itself on the seek bar every second until
     * removeCallbacks stops it.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            val currentPosition = videoView.getCurrentPosition()
            val minutes = currentPosition / 60000
            val seconds = currentPosition / 1000 % 60
            progressText.text = String.format("%d:%02d", minutes, seconds)
            progressSeekBar.progress = videoView.getCurrentPosition()
            progressSeekBar.postDelayed(this, 1000)
        }
    }
    val gestureListener = HideControlsRunnable(this)

    val mVideoView: android.widget.VideoView get() = videoView
    val mControlPanel: LinearLayout get() = controlPanel
    val mPlayButton: ImageView get() = playButton
    val mFullScreenButton: ImageView get() = fullScreenButton
    val mFloatPlayButton: ImageView get() = floatPlayButton

    init {
        // These base-class fields are set before any startPlayback call, which reads
        // mForceFullScreen.
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
        inflater.inflate(R.layout.video_view, this)

        videoView = findViewById(R.id.video_view)
        controlPanel = findViewById(R.id.control_panel)
        progressText = findViewById(R.id.progress_text)
        progressSeekBar = findViewById(R.id.progress_seekbar)
        playButton = findViewById(R.id.play)
        fullScreenButton = findViewById(R.id.full_screen)
        floatPlayButton = findViewById(R.id.float_play)
        audioLogo = findViewById(R.id.logo)
        loadingIndicator = findViewById(R.id.loading_indicator)

        // Tints the seek bar's progress drawable by multiplying it with the grey colour.
        progressSeekBar.getProgressDrawable().setColorFilter(
            resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY
        )
    }

    override fun onViewRectChanged(viewRect: RectF) {
    }

    /**
     * True when full screen was forced at construction or has since been switched on through
     * mFullScreen.
     */
    override val isFullScreenMode: Boolean
        get() = mForceFullScreen || mFullScreen

    @SuppressLint("ClickableViewAccessibility")
    override fun startPlayback(videoUrl: String) {
        // Playback starts before preparation finishes; the prepared listener below wires the
        // controls afterwards.
        videoView.setVideoPath(videoUrl)
        videoView.requestFocus()
        videoView.start()
        floatPlayButton.setVisibility(GONE)
        playButton.setImageResource(android.R.drawable.ic_media_pause)

        // Audio mode shows the control panel with a spinner and logo and hides the play and
        // full-screen buttons. It also makes the video surface transparent unless full screen is
        // forced.
        if (audio) {
            controlPanel.setVisibility(VISIBLE)
            loadingIndicator.setVisibility(VISIBLE)
            playButton.setVisibility(GONE)
            fullScreenButton.setVisibility(GONE)
            audioLogo.setVisibility(VISIBLE)
            if (!mForceFullScreen) {
                videoView.setAlpha(0f)
            }
        }
        // A single object serves as the prepared listener and as both resume interfaces, so the
        // play/pause and floating play listeners can call back into resumePlayback.
        videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener, PlayerListener, PreparedListener {
            override fun onPlayRequested() = resumePlayback()

            override fun play() = resumePlayback()

            fun resumePlayback() {
                playButton.setImageResource(android.R.drawable.ic_media_pause)
                videoView.start()
                floatPlayButton.setVisibility(GONE)
            }

            override fun onPrepared(mediaPlayer: MediaPlayer) {
                loadingIndicator.setVisibility(GONE)
                // The play button is shown here in every mode, including audio mode where
                // startPlayback hid it.
                playButton.setVisibility(VISIBLE)
                this@VideoView.setOnTouchListener(VideoTouchListener(this@VideoView))
                progressSeekBar.max = mediaPlayer.duration
                // Removing the updater before posting keeps a single update loop running if
                // preparation happens again.
                progressSeekBar.removeCallbacks(progressUpdater)
                progressSeekBar.postDelayed(progressUpdater, 1000)

                playButton.setOnClickListener(
                    PlayPauseClickListener(mediaPlayer, this@VideoView,
                        this
                    ))
                floatPlayButton.setOnClickListener(ClickDispatcher(3, this))

                fullScreenButton.setOnClickListener(
                    ViewClickListener2(1, this@VideoView)
                )

                progressSeekBar.setOnSeekBarChangeListener(
                    SeekBarChangeListener(mediaPlayer)
                )

                mediaPlayer.setOnCompletionListener(
                    VideoCompletionListener(this@VideoView)
                )

                // The media type follows the audio flag, and firstStart is recorded on every
                // prepare.
                val mediaType = if (audio) Adget.MediaType.audio else Adget.MediaType.video
                tracker.trackMediaAction(
                    mediaType,
                    "firstStart",
                    analyticsData.provider,
                    analyticsData.category,
                    analyticsData.label
                )
            }
        })
        // Forced full screen swaps the button icon, sets mFullScreen and sizes this view to the
        // whole display through CoordinatorLayout params with zero left and top margins.
        if (mForceFullScreen) {
            fullScreenButton.setImageResource(2131230828)
            mFullScreen = true
            val displaySize = DeviceUtils.getDisplaySize(context)
            val videoViewLayoutParams = CoordinatorLayout.LayoutParams(displaySize.x, displaySize.y)
            videoViewLayoutParams.leftMargin = 0
            videoViewLayoutParams.topMargin = 0
            layoutParams = videoViewLayoutParams
        }
        attached = true
    }

    /**
     * The progress loop is removed first, so it stops reading the position of a player that is
     * being stopped.
     */
    override fun stopVideo(parentView: ViewGroup) {
        progressSeekBar.removeCallbacks(progressUpdater)
        videoView.stopPlayback()
    }

    /** Asked to resume playback by the play/pause button. */
    interface PlayerListener {
        fun onPlayRequested()
    }

    /** Asked to resume playback by the floating play button. */
    interface PreparedListener {
        fun play()
    }
}
