package com.evsanor.pressreader.android.radio.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.guardian.editions.R
import radio.ui.DotPageIndicator

/**
 * The radio player screen's views (layout fragment_radio). Some views are known under two names:
 * the play button is also [playPauseButton], the progress bar also [seekBar], the speed button also
 * [playbackRateButton] and the article switcher also [articleSwitcher].
 */
class FragmentRadioBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val articlePreviewSwitcher: ViewSwitcher,
    @JvmField val radioToolbar: View,
    @JvmField val radioToolbarClose: ImageView,
    @JvmField val radioToolbarTitle: TextView,
    @JvmField val radioToolbarMasthead: ImageView,
    @JvmField val radioToolbarToc: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val radioLoading: ProgressBar,
    @JvmField val touchArea: View,
    @JvmField val pager: ViewPager,
    @JvmField val dotPager: DotPageIndicator,
    @JvmField val playbackControlStatus: View,
    @JvmField val timeline: View,
    @JvmField val elapsedText: TextView,
    @JvmField val radioPlaybackProgress: SeekBar,
    @JvmField val durationText: TextView,
    @JvmField val playbackControlSpeed: ImageView,
    @JvmField val playbackControlPrev: ImageView,
    @JvmField val playbackControlRewind15: ImageView,
    @JvmField val playbackControlPlay: ImageView,
    @JvmField val bufferingView: ProgressBar,
    @JvmField val playbackControlSkip15: ImageView,
    @JvmField val playbackControlNext: ImageView,
) : ViewBinding {

    @JvmField val playPauseButton: ImageView = playbackControlPlay
    @JvmField val seekBar: SeekBar = radioPlaybackProgress
    @JvmField val playbackRateButton: ImageView = playbackControlSpeed
    @JvmField val articleSwitcher: ViewSwitcher = articlePreviewSwitcher

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRadioBinding {
            val root = inflater.inflate(R.layout.fragment_radio, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        private fun <T : View> View.required(id: Int, name: String): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")

        @JvmStatic
        fun bind(rootView: View): FragmentRadioBinding = FragmentRadioBinding(
            rootView as RelativeLayout,
            rootView.required(R.id.article_preview_switcher, "article_preview_switcher"),
            rootView.required(R.id.radio_toolbar, "radio_toolbar"),
            rootView.required(R.id.radio_toolbar_close, "radio_toolbar_close"),
            rootView.required(R.id.radio_toolbar_title, "radio_toolbar_title"),
            rootView.required(R.id.radio_toolbar_masthead, "radio_toolbar_masthead"),
            rootView.required(R.id.radio_toolbar_toc, "radio_toolbar_toc"),
            rootView.required(R.id.radio_title_text, "radio_title_text"),
            rootView.required(R.id.radio_loading, "radio_loading"),
            rootView.required(R.id.radio_touch_area, "radio_touch_area"),
            rootView.required(R.id.radio_pager, "radio_pager"),
            rootView.required(R.id.radio_dot_pager, "radio_dot_pager"),
            rootView.required(R.id.playback_control_status, "playback_control_status"),
            rootView.required(R.id.radio_timeline, "radio_timeline"),
            rootView.required(R.id.radio_elapsed_text, "radio_elapsed_text"),
            rootView.required(R.id.radio_playback_progress, "radio_playback_progress"),
            rootView.required(R.id.radio_duration_text, "radio_duration_text"),
            rootView.required(R.id.playback_control_speed, "playback_control_speed"),
            rootView.required(R.id.playback_control_prev, "playback_control_prev"),
            rootView.required(R.id.playback_control_rewind_15, "playback_control_rewind_15"),
            rootView.required(R.id.playback_control_play, "playback_control_play"),
            rootView.required(R.id.radio_buffering, "radio_buffering"),
            rootView.required(R.id.playback_control_skip_15, "playback_control_skip_15"),
            rootView.required(R.id.playback_control_next, "playback_control_next"),
        )
    }
}
