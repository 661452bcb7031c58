/*
 * Builds an onboarding grid cell in code. It holds a rounded image container, an overlay with a
 * subscribe button, an optional diagonal "free" ribbon and a two-line name below. The cell starts
 * with one placeholder drawable that all cells share. setBitmap swaps in a real image and
 * resetToPlaceholder goes back, and each one sets hasIssueImage, which adds or removes a custom
 * drawable state. Children that duplicate the parent state, including the overlay and button
 * inside the container, pick up that state. Every drawable-state change also calls the scale
 * helper.
 */
package com.evsanor.pressreader.android.onboarding

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedStateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.animation.AnimatedView
import app.di4.PressReaderApp
import app.util.DeviceUtils
import app.watermark.NameFadeListener
import app.watermark.PressScaleHelper
import app.watermark.WatermarkDrawable
import b4.m_2
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.CornerRadiusHelper
import com.evsanor.pressreader.android.view.PRImageView
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import m3.b_2
import o3.g_2
import x3.p0_2

class PublicationCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), AnimatedView {

    companion object {
        @JvmStatic
        val logoDrawable = WatermarkDrawable().apply {
            setAlpha(128)
            widthPx = DeviceUtils.dpToPx(64)
        }
    }

    /**
     * Used as both the placeholder's minimum height and the image's maximum height.
     */
    private val imageHeight = context.resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_image_height)

    private val stateHelper = PressScaleHelper(this)

    private val imageContainer = RoundedFrameLayout(context)
    private val imageOverlay = FrameLayout(context)
    private val subscribeButton = AppCompatImageView(context)
    lateinit var image: PRImageView
    private var ribbonView: AppCompatTextView? = null
    lateinit var name: TextView

    /**
     * The setter refreshes drawable state only when the value actually changes, which reruns
     * onCreateDrawableState to add or drop state_with_image.
     */
    private var hasIssueImage: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    /**
     * Merged into the drawable state while an issue image is shown.
     */
    private val imageStateAttrs = intArrayOf(R.attr.state_with_image)

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        image = PRImageView(this.context).apply {
            setNeedFillVertically(false)
            setMaxHeight(imageHeight)
            setBackgroundColor(b_2.d_2.a(context, R.color.publication_onboarding_image_bg))
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        imageContainer.apply {
            // Duplicating the parent state lets the container take the cell's states and pass them
            // on to the overlay and button, which duplicate it in turn.
            isDuplicateParentStateEnabled = true
            setCornerRadius(DeviceUtils.dpToPx(5), CornerRadiusHelper.Mode.ABSOLUTE)
            addView(image)
        }

        imageOverlay.apply {
            isDuplicateParentStateEnabled = true
            setBackgroundResource(R.drawable.publication_card_image_overlay_selector)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The overlay is added after the image, so it is drawn over the image.
            imageContainer.addView(this)
        }

        subscribeButton.apply {
            isDuplicateParentStateEnabled = true
            setBackgroundResource(R.drawable.publication_subscribe_bg_selector)
            setImageResource(R.drawable.publication_subscribe_selector)
            scaleType = ImageView.ScaleType.CENTER
            imageContainer.elevation = DeviceUtils.dpToPx(6).toFloat()
            elevation = DeviceUtils.dpToPx(8).toFloat()
            val buttonSize = DeviceUtils.dpToPx(32)
            val buttonMargin = DeviceUtils.dpToPx(10)
            // A 32 dp square button, placed 10 dp in from the overlay's bottom-left corner.
            layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                gravity = Gravity.BOTTOM
                bottomMargin = buttonMargin
                leftMargin = buttonMargin
            }
            imageOverlay.addView(this)
        }

        // ribbonView stays null unless the configuration asks for the ribbon.
        if (PressReaderApp.getInstance().appConfiguration.onboarding.showFreeRibbon) {
            ribbonView = AppCompatTextView(context).apply {
                isDuplicateParentStateEnabled = true
                text = context.getString(R.string.ribbon_free)
                setTextColor(Color.WHITE)
                setBackgroundColor(resources.getColor(R.color.pressreader_main_green))
                maxLines = 1
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.MARQUEE
                elevation = DeviceUtils.dpToPx(2).toFloat()

                if (Build.VERSION.SDK_INT >= 27) {
                    m_2.e_2.h(this, 1)
                } else {
                    setAutoSizeTextTypeWithDefaults(1)
                }

                val ribbonWidth = DeviceUtils.dpToPx(110)
                val ribbonHeight = DeviceUtils.dpToPx(18)
                layoutParams = FrameLayout.LayoutParams(ribbonWidth, ribbonHeight).apply {
                    // Right gravity with a negative right margin equal to the width puts the
                    // ribbon's left edge on the overlay's right edge before translation.
                    rightMargin = -ribbonWidth
                    gravity = Gravity.RIGHT
                }

                // Diagonal ribbon, rotated around its top-left corner
                val angle = 45f
                val offset = DeviceUtils.dpToPx(5)
                val diff = Math.cos(Math.toRadians(angle.toDouble()))

                // With cos 45° ≈ 0.707, at one pixel per dp this gives -110·0.707 + 18·0.707 + 5 ≈
                // -60 px. translationY then lifts the ribbon by its own height.
                translationX = (-ribbonWidth * diff + ribbonHeight * diff + offset).toFloat()
                translationY = (-ribbonHeight).toFloat()

                pivotX = 0f
                pivotY = 0f
                rotation = angle

                imageOverlay.addView(this)
            }
        }

        imageContainer.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(imageContainer)

        // This must run after the image is created; it shows the shared logo in the image.
        resetToPlaceholder()

        name = TextView(context).apply {
            // The name is always laid out left to right, whatever the locale direction.
            setLTRLayoutDirection(this)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            ellipsize = TextUtils.TruncateAt.END
            typeface = g_2.a(this.context, R.font.roboto_medium)
            maxLines = 2
            // Exactly two lines keep every cell's name area the same height, and longer names end
            // in an ellipsis.
            minLines = 2
            // This colour replaces the white set a few lines above.
            setTextColor(b_2.d_2.a(this.context, R.color.colorOnSecondary))
            // Shadow with a 4 dp blur, shifted 2 dp down, in black at alpha 127.
            setShadowLayer(DeviceUtils.dpToPx(4).toFloat(), 0f, DeviceUtils.dpToPx(2).toFloat(), Color.argb(127, 0, 0, 0))
        }
        name.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val textHorizontalPadding = resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_text_horizontal_padding)
        name.setPadding(textHorizontalPadding, DeviceUtils.dpToPx(7), textHorizontalPadding, 0)

        addView(name)
    }

    private fun setLTRLayoutDirection(view: View) {
        p0_2.e_2.j(view, View.LAYOUT_DIRECTION_LTR)
    }

    override fun setupAnimator(animator: AnimatorSet) {
        animator.addListener(NameFadeListener(this, animator))
    }

    fun resetToPlaceholder() {
        image.apply {
            adjustViewBounds = false
            // In placeholder mode the view keeps the full imageHeight and centres the logo
            // unscaled.
            minimumHeight = imageHeight
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(logoDrawable)
        }
        hasIssueImage = false
        // Jumping drawables to their current state skips state-change animations, so the selectors
        // switch at once to match the new image mode.
        jumpDrawablesToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        stateHelper.updateScale()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            // Asks for one extra slot so that mergeDrawableStates has room to write
            // state_with_image; without the +1 the merge would run past the array.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, imageStateAttrs)
            drawableState
        } else super.onCreateDrawableState(extraSpace)
    }

    fun setBitmap(bitmap: Bitmap) {
        image.apply {
            // With bounds adjustment on and no minimum height, the view takes the bitmap's aspect
            // ratio, limited by the maximum height set in init.
            adjustViewBounds = true
            minimumHeight = 0
            scaleType = ImageView.ScaleType.MATRIX
            setImageBitmap(bitmap)
        }
        hasIssueImage = true
        jumpDrawablesToCurrentState()
    }

    override fun setSelected(selected: Boolean) {
        // While detached, switch the subscribe icon frame directly
        if (parent == null) {
            val drawable = subscribeButton.drawable
            (if (drawable is AnimatedStateListDrawable) drawable else null)?.selectDrawable(if (selected) 0 else 1)
        }
        super.setSelected(selected)
    }

    fun setName(name: CharSequence) {
        this.name.text = name
    }
}
