/*
 * Drives the radio screen from a flow of view states. While the lifecycle owner is at least
 * RESUMED, it collects each state and, by its subtype, updates the fragment's views, opens an
 * issue session or installs touch handling. Collection is cancelled when the owner drops below
 * RESUMED, and a fresh collect starts on the next resume. The caller's coroutine must therefore
 * outlive those transitions.
 */
package radio.ui

import android.graphics.drawable.BitmapDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di4.PressReaderApp
import app.render.StringUtils
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchConsumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.ContentType
import model.RadioArticle
import timber.log.Timber
import util.DeviceUtils
import views.show

class ViewStateCollector2(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<ContinueReadingViewHolder>,
    private val fragment: RadioFragment
) {
    suspend fun collect() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collect { viewState ->
            fragment.apply {
                // The Timber tag applies to the following log call, so every state's class name is
                // logged under it.
                Timber.tag("processViewState")
                Timber.d(viewState::class.java.simpleName)
                when (viewState) {
                    ContinueReadingViewHolder.NoRadio -> {
                        // The toolbar stays laid out but hidden while there are no list items yet.
                        binding.radioToolbarToc.visibility =
                            if (viewModel.listItems == null) View.INVISIBLE else View.VISIBLE
                        Toast.makeText(activity, getString(R.string.no_radio), Toast.LENGTH_LONG)
                            .show()
                        // The toast is shown before finish(), because it is built from the
                        // activity.
                        finish()
                    }

                    is ContinueReadingViewHolder.Thumbnail -> {
                        // Does nothing if the preview image view is null. A null bitmap still sets
                        // a drawable, but the view is then removed from layout with GONE.
                        articlePreviewImage?.apply {
                            setImageDrawable(
                                BitmapDrawable(
                                    resources,
                                    viewState.bitmap
                                )
                            )
                            visibility =
                                if (viewState.bitmap != null) View.VISIBLE else View.GONE
                        }
                    }

                    is ContinueReadingViewHolder.SectionLoaded -> {
                        // Skipped entirely when the fragment has no view.
                        view?.findViewById<View>(R.id.section_frame)?.apply {
                            val sectionFrame = this
                            visibility = View.VISIBLE
                            // Visibility and alpha are reset before the animation is launched.
                            alpha = 1f
                            val section = viewState.section
                            findViewById<TextView>(R.id.section_title)?.also { tv ->
                                tv.text = section?.title
                            }
                            // The subtitle shows the title visible in this scope, not the
                            // section's title, and is GONE when StringUtils.hasText rejects it.
                            findViewById<TextView>(R.id.section_subtitle)?.also { tv ->
                                tv.text = title
                                tv.visibility =
                                    if (StringUtils.hasText(title)) View.VISIBLE else View.GONE
                            }
                            // Launched in the fragment's lifecycleScope, so the animation does not
                            // suspend this collector.
                            lifecycleScope.launch { animateSectionFrame(sectionFrame) }

                            // one indicator dot per section item
                            val dotPager = binding.dotPager
                            // A missing section or item list counts as zero dots.
                            val size = section?.items?.size ?: 0
                            // Without a section navigator, the first dot is treated as current.
                            val currentItem = viewModel.sectionNavigator?.currentIndex() ?: 0
                            // Both the child views and the dots list are reset, so repeated
                            // SectionLoaded states never accumulate dots and the two stay in step.
                            dotPager.removeAllViews()
                            dotPager.dots = ArrayList()
                            // With zero items, the pager is left empty and its gravity and current
                            // item are not touched.
                            if (size != 0) {
                                for (i in 0 until size) {
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // Each dot is 8dp square with 4dp on each side, so it takes
                                    // 16dp; five items give an 80dp row.
                                    params.width = DeviceUtils.dpToPx(8)
                                    params.height = DeviceUtils.dpToPx(8)
                                    params.leftMargin = DeviceUtils.dpToPx(4)
                                    params.rightMargin = DeviceUtils.dpToPx(4)
                                    val dot = View(dotPager.context)
                                    dot.layoutParams = params
                                    dot.setBackgroundResource(R.drawable.dot_pager_indicator)
                                    dotPager.dots.add(dot)
                                    dotPager.addView(dot)
                                }
                                dotPager.gravity = Gravity.CENTER
                                dotPager.orientation = LinearLayout.HORIZONTAL
                                // The current dot is set only after all dots are added, so the
                                // index refers to an existing view.
                                dotPager.setCurrentItem(currentItem)
                                dotPager.requestLayout()
                            }
                        }
                    }

                    is ContinueReadingViewHolder.IssueSelected -> {
                        val issue = viewState.issue
                        val app = PressReaderApp.getInstance()
                        // Each IssueSelected creates a new component and replaces any previous
                        // playbackSession before parsing the issue.
                        app.createActivityComponent(requireActivity()).also { playbackSession = it }
                            .parseIssue(app.serviceManager.getService(issue.serviceName), issue.getIssueId())
                        // The dismiss and response callbacks are assigned before startOrder()
                        // runs.
                        playbackSession?.dismissCallback = DispatchConsumer(3, this)
                        playbackSession?.responseListener = IssuesResponseHandler(this, app)
                        playbackSession?.startOrder()
                    }

                    is ContinueReadingViewHolder.TitleChanged -> {
                        binding.titleText.text = viewState.title
                    }

                    is ContinueReadingViewHolder.ArticleSelected -> {
                        val toc = binding.radioToolbarToc
                        // Same toolbar rule as for NoRadio.
                        toc.visibility =
                            if (viewModel.listItems == null) View.INVISIBLE else View.VISIBLE
                        // An item that is null or not a RadioArticle is replaced by a default
                        // RadioArticle for the layout.
                        val article = (viewState.item as? RadioArticle) ?: RadioArticle()

                        // Document, renderer and layout are set even without an article. The page
                        // is reset to -1 and the article shown only when one is present.
                        pagePreview?.let {
                            it.pdfDocument = viewState.pdfDocument
                            it.pageRenderer = viewState.pageRenderer
                            it.layout = article
                            viewState.article?.let { it1 ->
                                it.currentPage = -1
                                it.showArticle(it1)
                            }
                        }
                        // The loading view is shown after the preview has been configured.
                        show(binding.radioLoading)
                    }

                    is ContinueReadingViewHolder.TypeChanged -> {
                        // Only ContentType.ISSUE counts as an issue; every other type is passed to
                        // the gesture listener as false.
                        val isIssue = viewState.type == ContentType.ISSUE
                        // Each TypeChanged installs a new touch listener, replacing the previous
                        // one, with four helpers all bound to this fragment.
                        binding.touchArea.setOnTouchListener(
                            GestureTouchListener(
                                GestureDetector(
                                    activity,
                                    FlingGestureListener(
                                        isIssue,
                                        RegionHotspot(this@apply),
                                        FlowViewModel(this@apply),
                                        RalraRoViewHolder(this@apply),
                                        PaymentViewModel(this@apply)
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
