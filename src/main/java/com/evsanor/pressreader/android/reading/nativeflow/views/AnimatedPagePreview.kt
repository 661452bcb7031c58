package com.evsanor.pressreader.android.reading.nativeflow.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import app.article.Article
import app.article.ui.AnimationStartRunnable
import app.article.ui.ImageSwapRunnable
import app.article.ui.PreviewAlphaUpdater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import feedview.FeedViewListener

/**
 * A small picture of the newspaper page an article sits on. When the reader moves to an article
 * on another page, the new page slides in over the old one (from the right when moving forward);
 * a hidden preview fades in instead.
 */
class AnimatedPagePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Receives a loaded page image and shows it. */
    inner class ImageTarget(
        private val slideForward: Boolean,
        private val animate: Boolean,
    ) : CustomTarget<Drawable>() {

        @JvmField
        val preview: AnimatedPagePreview = this@AnimatedPagePreview

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (this !== latestTarget) return
            if (!animate || visibility != View.VISIBLE || currentImage.drawable == null) {
                post(ImageSwapRunnable(this, resource))
                return
            }
            val pageWidth = this@AnimatedPagePreview.width.toFloat()
            val direction = if (slideForward) 1f else -1f
            val incoming = AnimationSet(true).apply {
                addAnimation(TranslateAnimation(direction * pageWidth, 0f, 0f, 0f))
                duration = ANIMATION_DURATION.toLong()
            }
            val outgoing = AnimationSet(true).apply {
                addAnimation(TranslateAnimation(0f, -direction * pageWidth, 0f, 0f))
                duration = ANIMATION_DURATION.toLong()
            }
            // The new page goes into the next frame, which slides in while the current one leaves;
            // afterwards both frames show the new page.
            post(AnimationStartRunnable(this, resource, outgoing, incoming))
            postDelayed(ImageSwapRunnable(this, resource), ANIMATION_DURATION.toLong())
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            currentImage.setImageDrawable(placeholder)
            nextImage.setImageDrawable(placeholder)
        }
    }

    @JvmField
    val currentImage = ImageView(context)

    @JvmField
    val nextImage = ImageView(context)

    @JvmField
    val currentFrame: View = FrameLayout(context).apply { addView(currentImage) }

    @JvmField
    val nextFrame: View = FrameLayout(context).apply { addView(nextImage) }

    /** Renders pages of downloaded issues; without it pages load from their address. */
    var pdfDocumentController: FeedViewListener? = null
        private set

    private var shownUrl: String? = null

    private var latestTarget: ImageTarget? = null

    init {
        currentImage.scaleType = ImageView.ScaleType.FIT_CENTER
        nextImage.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(nextFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(currentFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun setPdfDocumentController(controller: FeedViewListener?) {
        pdfDocumentController = controller
    }

    /** The downloaded PDF documents, when the page images can be rendered from them. */
    var pdfDocuments: pdf.FeedViewListener? = null
        private set

    fun setPdfDocumentController(controller: pdf.FeedViewListener?) {
        pdfDocuments = controller
    }

    /**
     * Shows the page at [url] for [article]. [hasPreviousPage] slides the page in from the right
     * (forward) rather than the left; [animate] asks for the slide at all.
     */
    fun loadPage(article: Article, url: String?, hasPreviousPage: Boolean, animate: Boolean) {
        if (url.isNullOrEmpty()) {
            animateVisibility(View.GONE, 0, 1f, 0f)
            return
        }
        if (url == shownUrl && visibility == View.VISIBLE) return
        shownUrl = url
        val target = ImageTarget(hasPreviousPage, animate)
        latestTarget = target
        Glide.with(this).load(url).into(target)
    }

    /** Moves to the page at [url]; [backgroundVisible] is false for a jump, shown without a slide. */
    fun update(article: Article, url: String?, hasPreviousPage: Boolean, backgroundVisible: Boolean) {
        loadPage(article, url, hasPreviousPage, backgroundVisible)
    }

    /** Shows the page at [url]: [loadPage]. */
    fun show(article: Article, url: String?, hasPreviousPage: Boolean, animate: Boolean) =
        loadPage(article, url, hasPreviousPage, animate)

    /** Fades the preview out: [animateVisibility]. */
    fun hide(visibility: Int, duration: Int, fromAlpha: Float, toAlpha: Float) =
        animateVisibility(visibility, duration, fromAlpha, toAlpha)

    /** Fades the preview from [fromAlpha] to [toAlpha] over [duration] ms, ending [visibility]. */
    fun animateVisibility(visibility: Int, duration: Int, fromAlpha: Float, toAlpha: Float) {
        if (duration <= 0) {
            currentFrame.alpha = toAlpha
            nextFrame.alpha = toAlpha
            this.visibility = visibility
            return
        }
        this.visibility = View.VISIBLE
        ValueAnimator.ofFloat(fromAlpha, toAlpha).apply {
            this.duration = duration.toLong()
            addUpdateListener(PreviewAlphaUpdater(this@AnimatedPagePreview))
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    this@AnimatedPagePreview.visibility = visibility
                }
            })
            start()
        }
    }

    companion object {
        const val ANIMATION_DURATION = 300
    }
}
