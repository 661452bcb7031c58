/*
 * Draws each PlayerEvent onto RadioFragment's views. ViewStateCollector runs the collection only
 * while the lifecycle owner is resumed. It cancels the collection when the owner drops below
 * RESUMED and starts again on the next resume. ResumedCollector creates a new ViewStateRenderer
 * for each event. The renderer's when picks the event type and updates only the views tied to it.
 * ArticleChanged does the most work: it sets the toolbar title or masthead, the preview in the
 * article switcher, its animation, and the pager position.
 */
package radio.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.styles.PageUtils
import views.hide
import views.show
import app.logging.Logger
import app.theme.ThemeUtils
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.guardian.editions.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.imageload.ImageLoadListener
import radio.transition.SlideDown
import radio.transition.SlideLeft
import radio.transition.SlideRight
import radio.transition.SlideUp
import radio.transition.TransitionNone

class ViewStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val stateFlow: Flow<PlayerEvent>,
    private val fragment: RadioFragment
) {
    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so the caller's coroutine stays
     * busy for the screen's lifetime.
     */
    suspend fun collect() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ResumedCollector(stateFlow, fragment).collect()
    }

    class ResumedCollector(
        private val stateFlow: Flow<PlayerEvent>,
        private val fragment: RadioFragment
    ) {
        /**
         * render does not suspend, so each event is drawn in full even though collectLatest is
         * used.
         */
        suspend fun collect() = stateFlow.collectLatest { viewState ->
            ViewStateRenderer(fragment, viewState).render()
        }

        /** Translate ViewState into UI control */
        class ViewStateRenderer(
            private val fragment: RadioFragment,
            private val viewState: PlayerEvent
        ) {
            fun render() {
                val binding = fragment.binding
                // The tag is set again before every log line.
                Logger.tag("processViewState")
                Logger.d(viewState.javaClass.simpleName)

                when (viewState) {
                    is PlayerEvent.PlaybackState -> {
                        // A playing state shows the pause icon, and any other state shows the play
                        // icon.
                        val res = when (viewState.isPlaying) {
                            true -> R.drawable.ic_pause_white_24dp
                            else -> R.drawable.ic_play_arrow_white_24dp
                        }
                        binding.playPauseButton.setImageResource(res)
                    }
                    is PlayerEvent.Buffering -> {
                        // The buffering view and the play button swap places. INVISIBLE keeps
                        // their layout space, so the controls do not shift.
                        binding.bufferingView.visibility =
                            if (viewState.isBuffering) View.VISIBLE else View.INVISIBLE
                        binding.playPauseButton.visibility =
                            if (viewState.isBuffering) View.INVISIBLE else View.VISIBLE
                    }
                    is PlayerEvent.Duration -> {
                        // The duration becomes the seek bar's upper bound.
                        binding.seekBar.max = viewState.value
                    }
                    is PlayerEvent.TimelineState -> {
                        // GONE also removes the timeline from the layout.
                        binding.timeline.visibility =
                            if (viewState.isEnabled) View.VISIBLE else View.GONE
                    }
                    is PlayerEvent.PlaybackRateChanged -> {
                        // Any value other than 50, 100 or 150 gets the ic_20x icon.
                        val res = when (viewState.value) {
                            50 -> R.drawable.ic_05x
                            100 -> R.drawable.ic_10x
                            150 -> R.drawable.ic_15x
                            else -> R.drawable.ic_20x
                        }

                        binding.playbackRateButton.setImageResource(res)
                    }
                    is PlayerEvent.ArticleChanged -> {
                        val transition = viewState.event
                        val content = transition.source

                        // Without a transition the visible view is updated in place
                        val currentPreviewSwitcher =
                            if (transition.direction != TransitionNone) {
                                // With a transition, the new content goes into the hidden next
                                // view, which showNext later brings on screen.
                                binding.articleSwitcher.nextView
                            } else {
                                binding.articleSwitcher.currentView
                            }

                        // The title comes from content.title first, then from the small image's
                        // text, then from defaultTitle, taking the first that is not empty. The !!
                        // calls repeat the chain that the condition just checked.
                        val title = when {
                            content.title.isNotEmpty() -> {
                                content.title
                            }
                            content.article?.getSmallImage()?.text?.isNotEmpty() == true -> {
                                content.article!!.getSmallImage()!!.text
                            }
                            else -> {
                                content.defaultTitle
                            }
                        }

                        binding.radioToolbarTitle.text = title

                        val isNightMode = ThemeUtils.isNightMode(fragment.requireContext())
                        // Night mode picks the dark masthead image and day mode picks the light
                        // one.
                        val mastheadUrl = if (isNightMode) content.darkImageUrl else content.lightImageUrl

                        // When a masthead URL exists, it replaces the text title, and a failed
                        // load is reported to the fragment. With no URL, the text title shows
                        // instead.
                        if (PageUtils.isNotEmpty(mastheadUrl)) {
                            binding.radioToolbarMasthead.show()
                            binding.radioToolbarTitle.hide()

                            Glide
                                .with(binding.radioToolbarMasthead)
                                .load(mastheadUrl)
                                .listener(ImageLoadListener<Drawable>().apply {
                                    onFailure = {
                                        fragment.onImageLoadFailed()
                                    }
                                })
                                .into(binding.radioToolbarMasthead)
                        } else {
                            binding.radioToolbarTitle.show()
                            binding.radioToolbarMasthead.hide()
                        }

                        currentPreviewSwitcher
                            ?.findViewById<TextView>(R.id.article_preview_title)
                            ?.also {
                                // The preview title always uses defaultTitle, not the toolbar
                                // title chosen above.
                                it.text = content.defaultTitle
                            }

                        // The fragment keeps the preview image view being filled, or null if the
                        // switcher view has none. The image is cleared and hidden until something
                        // sets it again.
                        fragment.articlePreviewImage =
                            currentPreviewSwitcher?.findViewById<ImageView?>(R.id.article_preview_image)?.also {
                                it.setImageBitmap(null)
                                it.visibility = View.GONE
                            }

                        fragment
                            .pagePreview
                            ?.also { preview ->
                                preview.showArticle(content)
                                // A missing drawable counts as height -1, so fog is updated only
                                // for a drawable with positive height.
                                if ((preview.pagePreview.drawable?.intrinsicHeight ?: -1) > 0) {
                                    preview.updateFog()
                                }
                            }

                        // The in and out animations must be set before showNext, because they
                        // apply to the next switch. TransitionNone keeps whatever animations were
                        // set last, but no switch follows.
                        when (transition.direction) {
                            TransitionNone -> {
                            }
                            // Left and right slides use the activity as context and the 750ms
                            // animations. Up and down slides use the switcher's own context.
                            SlideLeft -> {
                                binding.articleSwitcher.setInAnimation(
                                    fragment.activity,
                                    R.anim.slide_left_in_750ms
                                )
                                binding.articleSwitcher.setOutAnimation(
                                    fragment.activity,
                                    R.anim.slide_left_out_750ms
                                )
                            }
                            SlideRight -> {
                                binding.articleSwitcher.setInAnimation(
                                    fragment.activity,
                                    R.anim.slide_right_in_750ms
                                )
                                binding.articleSwitcher.setOutAnimation(
                                    fragment.activity,
                                    R.anim.slide_right_out_750ms
                                )
                            }
                            SlideUp -> {
                                binding.articleSwitcher.setInAnimation(
                                    binding.articleSwitcher.context,
                                    R.anim.slide_up_in
                                )
                                binding.articleSwitcher.setOutAnimation(
                                    binding.articleSwitcher.context,
                                    R.anim.slide_up_out
                                )
                            }
                            SlideDown -> {
                                binding.articleSwitcher.setInAnimation(
                                    binding.articleSwitcher.context,
                                    R.anim.slide_down_in
                                )
                                binding.articleSwitcher.setOutAnimation(
                                    binding.articleSwitcher.context,
                                    R.anim.slide_down_out
                                )
                            }
                        }
                        if (transition.direction != TransitionNone) {
                            binding.articleSwitcher.showNext()
                        }

                        // The pager follows the playlist's current position, or 0 when there is no
                        // playlist.
                        binding.pager.setCurrentItem(fragment.viewModel.playlist?.getCurrentPosition() ?: 0)
                    }
                }
            }
        }
    }
}
